/*
 * Lists the two ways an account can be logged in.
 */
package net.zaldevel.core.bukkit.account.login;

public enum LoginType {
    PREMIUM, CRACKED
}
