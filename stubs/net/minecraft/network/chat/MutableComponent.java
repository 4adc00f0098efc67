// Stand-in for Minecraft's MutableComponent (net.minecraft.network.chat.MutableComponent): a literal
// text or a translation key with arguments, a style and appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String text;   // the literal text, or the translation key
    private final Object[] args; // null for a literal
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        style = style.applyFormat(format);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(args == null ? text : translate());
        for (Component sibling : siblings) sb.append(sibling.getString());
        return sb.toString();
    }

    /** The translation with %s, %d and %1$s filled in; an unusable format gives the translation as is. */
    private String translate() {
        String format = Language.getInstance().getOrDefault(text);
        StringBuilder sb = new StringBuilder();
        Matcher m = FORMAT.matcher(format);
        int next = 0, end = 0;
        while (m.find()) {
            sb.append(format, end, m.start());
            end = m.end();
            String type = m.group(2);
            if (type.equals("%") && m.group(1) == null) {
                sb.append('%');
                continue;
            }
            // %d is filled in here too, while Minecraft's translation accepts only %s and %% and
            // shows the raw translation for any other placeholder.
            if (!type.equals("s") && !type.equals("d")) return format;
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (index < 0 || index >= args.length) return format;
            Object arg = args[index];
            sb.append(arg instanceof Component c ? c.getString() : String.valueOf(arg));
        }
        return sb.append(format.substring(end)).toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent c && text.equals(c.text) && Arrays.equals(args, c.args)
                && siblings.equals(c.siblings) && style.equals(c.style);
    }

    @Override
    public int hashCode() { return Objects.hash(text, Arrays.hashCode(args), siblings, style); }
}
