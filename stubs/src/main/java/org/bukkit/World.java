// Stand-in for the Bukkit server API.
package org.bukkit;

public interface World
{
    String getGameRuleValue(String rule);

    boolean setGameRuleValue(String rule, String value);
}
