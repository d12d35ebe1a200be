package kdm.app.world.callvoicechanger.voice_changer;

/**
 * The call-voice screen for outgoing calls: Set_Incoming_Call_Activity remembering its choice
 * under "outgoing".
 */
public class Set_Outgoing_Call_Activity extends Set_Incoming_Call_Activity {

    @Override
    protected String getCallType() {
        return "outgoing";
    }

    @Override
    protected String getScreenTitle() {
        return "Outgoing call voice";
    }
}
