/*
 * Base for storing one kind of record T for the plugin: save writes one record, load takes a
 * record and an open StorageConnection and returns a record, and load without arguments returns a
 * whole list.
 */
package net.zaldevel.core.bukkit.data;

import java.util.List;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.zaldevel.core.bukkit.HelixBukkit;
import net.zaldevel.core.storage.StorageConnection;

@Getter
@RequiredArgsConstructor
public abstract class HelixDataStorageController<T> {

    private final HelixBukkit plugin;

    public abstract void save(T t);

    public abstract T load(T t, StorageConnection storageConnection);

    public abstract List<T> load();
}
