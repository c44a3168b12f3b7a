package org.renmelix.playtube.util;

import android.content.Context;

import org.renmelix.playtube.R;

public class TitleTranslator {

    public static String translateTitle(String text, Context context) {
        switch (text) {
            case "Trending":
                return context.getString(R.string.trending);
            case "Top 50":
                return context.getString(R.string.top_50);
            case "New & hot":
                return context.getString(R.string.new_and_hot);
            default:
                return text;
        }
    }
}
