package org.bukkit.inventory.meta;

import java.util.Collections;
import java.util.List;

/** Stand-in for the Bukkit 1.8 API: only the members this project calls. */
public class ItemMeta {

    private String displayName;
    /**
     * Empty, not null as in Bukkit.
     */
    private List<String> lore = Collections.emptyList();

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        this.displayName = name;
    }

    public List<String> getLore() {
        return lore;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }
}
