// Stand-in for Minecraft's Component: text, literal or translated through the loaded language file.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

public final class Component {
    /** The loaded language: translation key to text with %s arguments. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    private Component(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, null, new Object[0]);
    }

    public static Component empty() {
        return literal("");
    }

    public static Component translatable(String key, Object... args) {
        return new Component(null, key, args);
    }

    public Style getStyle() {
        return style;
    }

    public List<Component> getSiblings() {
        return siblings;
    }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public Component withStyle(ChatFormatting format) {
        style = style.applyFormat(format);
        return this;
    }

    public Component withStyle(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    /** The text as a reader sees it; a key without a translation shows as the key. */
    public String getString() {
        StringBuilder text = new StringBuilder();
        if (literal != null) {
            text.append(literal);
        } else {
            Object[] shown = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                shown[i] = args[i] instanceof Component component ? component.getString() : String.valueOf(args[i]);
            }
            // String.format is used, so any Java specifier applies and a malformed one throws;
            // Minecraft parses translation patterns itself.
            text.append(String.format(LANGUAGE.getOrDefault(key, key), shown));
        }
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    @Override
    public String toString() {
        // Gives the plain text, whereas Minecraft's toString prints the component's structure.
        return getString();
    }
}
