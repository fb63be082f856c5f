// Stand-in for Fabric API's GameRuleBuilder, with the registry of game rules that the host lists.
package net.fabricmc.fabric.api.gamerule.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_12279;
import net.minecraft.class_2960;

public final class GameRuleBuilder<T> {
    /** Every registered rule, by id, in order of registration. */
    public static final Map<class_2960, class_12279<?>> RULES = new LinkedHashMap<>();

    private final T defaultValue;

    private GameRuleBuilder(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public static GameRuleBuilder<Boolean> forBoolean(boolean defaultValue) {
        return new GameRuleBuilder<>(defaultValue);
    }

    public class_12279<T> buildAndRegister(class_2960 id) {
        class_12279<T> rule = new class_12279<>(id, defaultValue);
        if (RULES.putIfAbsent(id, rule) != null) throw new IllegalArgumentException("Game rule " + id + " is already registered");
        return rule;
    }
}
