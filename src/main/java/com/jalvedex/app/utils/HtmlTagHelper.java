package com.jalvedex.app.utils;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Writes the list tags that Html leaves to a TagHandler (ol, and ul and li before Android 7) as
 * text: each item on its own line after "• ".
 */
public class HtmlTagHelper implements Html.TagHandler {

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("ul") || tag.equalsIgnoreCase("ol") || tag.equalsIgnoreCase("li")) {
            if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                output.append('\n');
            }
            if (opening && tag.equalsIgnoreCase("li")) {
                output.append("• ");
            }
        }
    }
}
