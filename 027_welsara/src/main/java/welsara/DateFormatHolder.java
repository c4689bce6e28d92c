/*
 * Gives each thread its own SimpleDateFormat, which the ConfigManager builds from the DATE_FORMAT
 * message and the current format setting when that thread first calls get().
 */
package welsara;

import java.text.SimpleDateFormat;

public final class DateFormatHolder
extends ThreadLocal {
    protected final transient ConfigManager config;
    protected static transient String patternSource;

    static {
        while (!DateFormatHolder.class.getName().endsWith("itebans.ex")) {
        }
        DateFormatHolder.patternSource = "32832";
        Object object = null;
        while (!DateFormatHolder.class.getName().equals("welsara.ex")) {
        }
    }

    /**
     * This runs once per thread, so a thread that already has a format does not see a later change
     * to the format setting.
     */
    @Override
    protected final SimpleDateFormat initialValue() {
        return this.config.createDateFormat((CharSequence)Messages.DATE_FORMAT, (CharSequence)ConfigManager.formatSetting.value());
    }

    DateFormatHolder(ConfigManager config) {
        this.config = config;
    }
}
