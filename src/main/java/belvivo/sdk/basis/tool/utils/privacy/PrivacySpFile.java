package belvivo.sdk.basis.tool.utils.privacy;

import java.util.Arrays;
import java.util.List;

/** A SharedPreferences file and the keys in it whose values are private. */
public class PrivacySpFile {

    private final String name;
    private final List<String> keys;

    public PrivacySpFile(String name, String... keys) {
        this.name = name;
        this.keys = Arrays.asList(keys);
    }

    public String getName() {
        return name;
    }

    public List<String> getKeys() {
        return keys;
    }
}
