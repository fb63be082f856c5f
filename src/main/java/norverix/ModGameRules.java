package norverix;

import net.fabricmc.fabric.api.gamerule.v1.GameRuleBuilder;
import net.minecraft.class_12279;
import net.minecraft.class_2960;

/**
 * Three boolean game rules in the norverix namespace, all defaulting to true. They register
 * when this class is first loaded.
 */
public class ModGameRules {
    public static final class_12279<Boolean> SHARE_INVENTORY = GameRuleBuilder.forBoolean(true).buildAndRegister(class_2960.method_60655("norverix", "share_inventory"));
    public static final class_12279<Boolean> SHARE_VITALITY = GameRuleBuilder.forBoolean(true).buildAndRegister(class_2960.method_60655("norverix", "share_vitality"));
    public static final class_12279<Boolean> RESPAWN_TOGETHER = GameRuleBuilder.forBoolean(true).buildAndRegister(class_2960.method_60655("norverix", "respawn_together"));

    public static void register() {} // Lädt die Klasse, damit die statischen Gamerules registriert werden.
}
