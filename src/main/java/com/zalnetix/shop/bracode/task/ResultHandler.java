package com.zalnetix.shop.bracode.task;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

/**
 * Wraps a parsed scan result and exposes its display text and type.
 */
public class ResultHandler {

    private ParsedResult result;

    public ResultHandler(ParsedResult result) {
        this.result = result;
    }

    /**
     * Get the text to display.
     *
     * @return the text to display
     */
    public CharSequence getDisplayContents() {
        String contents = result.getDisplayResult();
        // Strips carriage returns so CRLF text shows single line breaks, e.g. "a\r\nb" becomes
        // "a\nb".
        return contents.replace("\r", "");
    }


    public final ParsedResultType getType() {
        return result.getType();
    }

}
