package net.minecraft.server.v1_8_R3;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the 1.8 (v1_8_R3) server internals: only the members this project calls. */
public class NBTTagCompound {

    private final Map<String, Object> map = new HashMap<>();

    public void setBoolean(String key, boolean value) {
        map.put(key, value);
    }

    public boolean hasKey(String key) {
        return map.containsKey(key);
    }
}
