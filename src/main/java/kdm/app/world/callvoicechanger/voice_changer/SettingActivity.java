package kdm.app.world.callvoicechanger.voice_changer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioGroup;

import kdm.app.world.callvoicechanger.R;
import kdm.app.world.callvoicechanger.voice_changer.other.RecordingHistory;

/**
 * Chooses the gender that picks the voice screen after a recording. It is stored as the record
 * screen's switch stores it, and any value other than "female" counts as male.
 */
public class SettingActivity extends Activity {
    RecordingHistory settings = new RecordingHistory(this);
    String gender = "female";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        RadioGroup genderGroup = (RadioGroup) findViewById(R.id.gender_group);
        gender = "" + settings.getGender();
        // Checked before the listener is set, so showing the stored gender writes nothing.
        if (gender.equalsIgnoreCase("female"))
            genderGroup.check(R.id.radio_female);
        else
            genderGroup.check(R.id.radio_male);
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                settings.clearGender();
                if (checkedId == R.id.radio_female)
                    settings.setGender("female");
                else
                    settings.setGender("male");
            }
        });
    }
}
