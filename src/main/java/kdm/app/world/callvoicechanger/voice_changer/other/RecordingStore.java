package kdm.app.world.callvoicechanger.voice_changer.other;

/**
 * Process-wide holder that carries values between the screens and StorePhoneData: the entry to
 * store next, the saved list last loaded, and the name and value of the entry chosen for deletion.
 * Nothing here is written to disk.
 */
public class RecordingStore {
    private static RecordingStore instance;

    private String name;
    private int value;
    private String[] names = new String[0];
    private int[] values = new int[0];
    private String selectedName;
    private int selectedValue;

    private RecordingStore() {
    }

    public static synchronized RecordingStore getInstance() {
        if (instance == null) {
            instance = new RecordingStore();
        }
        return instance;
    }

    /**
     * Keeps the name and value that StorePhoneData "storedata" writes into a free slot.
     */
    public void saveEntry(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    /**
     * The saved list, names and values at the same index.
     */
    public void setRecords(String[] names, int[] values) {
        this.names = names;
        this.values = values;
    }

    public String[] getNames() {
        return names;
    }

    public int[] getValues() {
        return values;
    }

    /**
     * The name and value whose first slot StorePhoneData "deleting_file" clears.
     */
    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    public String getSelectedName() {
        return selectedName;
    }

    public void setSelectedValue(int selectedValue) {
        this.selectedValue = selectedValue;
    }

    public int getSelectedValue() {
        return selectedValue;
    }
}
