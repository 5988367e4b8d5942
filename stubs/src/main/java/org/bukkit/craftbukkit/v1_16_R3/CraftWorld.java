// Stand-in for the Bukkit server API.
package org.bukkit.craftbukkit.v1_16_R3;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;

public class CraftWorld
    implements World
{
    private final Map<String, String> rules = new HashMap<>();

    public CraftWorld()
    {
        // Real worlds hold every game rule, not only these.
        rules.put("sendCommandFeedback", "true");
        rules.put("logAdminCommands", "true");
    }

    public String getGameRuleValue(String rule)
    {
        return rules.get(rule);
    }

    public boolean setGameRuleValue(String rule, String value)
    {
        return rules.replace(rule, value) != null;
    }
}
