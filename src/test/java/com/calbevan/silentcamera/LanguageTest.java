/*
 * Switches the display language through the settings menu and checks the first title of the
 * settings list, both at once and after a fresh start on an English phone, where only the saved
 * choice can bring the language back.
 */
package com.calbevan.silentcamera;

import static org.junit.Assert.assertEquals;

import com.calbevan.silentcamera.host.Phone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LanguageTest extends AppCase {

	private String settingTitle() {
		click(R.id.btn_setting);
		return main.show.getListView().getAdapter().getItem(0).toString();
	}

	private void chooseLanguage(int language) {
		click(R.id.btn_setting);
		choose(7);
		choose(language);
		// Picking a language rebuilds the camera screen, so main is taken anew from the front
		// screen.
		main = (MainActivity) phone.pass(0);
	}

	/** A new process starts the app on an English phone: only the saved language is left. */
	private void restartInEnglish() {
		RuntimeEnvironment.setQualifiers("en");
		phone = new Phone();
		main = (MainActivity) phone.start();
	}

	@Test
	public void japaneseShowsNowAndAtTheNextStart() {
		chooseLanguage(1);
		assertEquals("撮影補助", settingTitle());

		restartInEnglish();
		assertEquals("撮影補助", settingTitle());
	}

	@Test
	public void traditionalAndSimplifiedChineseEachShowTheirOwn() {
		chooseLanguage(4);
		assertEquals("拍攝輔助", settingTitle());
		restartInEnglish();
		assertEquals("拍攝輔助", settingTitle());
		chooseLanguage(3);
		assertEquals("拍摄辅助", settingTitle());
		chooseLanguage(0);
		assertEquals("Support", settingTitle());
	}
}
