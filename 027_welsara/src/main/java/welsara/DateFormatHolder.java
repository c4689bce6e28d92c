package welsara;

import java.text.SimpleDateFormat;

public final class DateFormatHolder
extends ThreadLocal {
    protected final transient ConfigManager context;
    protected static transient String patternSource;

    static {
        while (!DateFormatHolder.class.getName().endsWith("itebans.ex")) {
        }
        DateFormatHolder.patternSource = "32832";
        Object object = null;
        while (!DateFormatHolder.class.getName().equals("welsara.ex")) {
        }
    }

    @Override
    protected final SimpleDateFormat initialValue() {
        return this.context.createDateFormat((CharSequence)Messages.DATE_FORMAT, (CharSequence)ConfigManager.formatSetting.value());
    }

    DateFormatHolder(ConfigManager configManager) {
        this.context = configManager;
    }
}
