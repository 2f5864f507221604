/*
 * A named warp point; the name is fixed while the location can be replaced.
 */
package net.zaldevel.core.bukkit.warp;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.bukkit.Location;

@Data
@AllArgsConstructor
public class HelixWarp {

    private final String name;
    private Location location;
}
