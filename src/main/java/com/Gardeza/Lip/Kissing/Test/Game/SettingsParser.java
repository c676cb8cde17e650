package com.Gardeza.Lip.Kissing.Test.Game;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Reads assets/settings.xml, whose root holds one element per setting (&lt;textColor&gt;B0003A&lt;/textColor&gt;),
 * and puts each into Constants under the element's name.
 */
public class SettingsParser {

	private Context mContext;

	public SettingsParser(Context context) {
		mContext = context;
	}

	public void loadSettings() throws Exception {
		InputStream in = mContext.getAssets().open("settings.xml");
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			while (parser.next() != XmlPullParser.END_DOCUMENT) {
				if (parser.getEventType() == XmlPullParser.START_TAG && parser.getDepth() == 2) {
					String key = parser.getName();
					Constants.getInstance().putValue(key, parser.nextText().trim());
				}
			}
		} finally {
			in.close();
		}
	}
}
