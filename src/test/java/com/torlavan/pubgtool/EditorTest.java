/*
 * Checks the config editor and the other tool entries, opening each from the main screen's tools
 * list by position. Positions follow MainClass.TOOLS: 0 is UserCustom.ini, 1 is Engine.ini, 2 is
 * LowEditorActivity and 3 is HomeList. Files are seeded into gameConfig() before opening, and
 * results are read back from the same folder.
 */
package com.torlavan.pubgtool;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.shixin.Editor;

import org.junit.Test;

import java.io.File;

public class EditorTest extends AppTest {
	MainActivity main;

	/** Opens the tools list's entry on the main screen. */
	<T extends android.app.Activity> T tool(int position, Class<T> type) throws Exception {
		main = openMain();
		tap(main.toolsActivity.findViewById(R.id.v7lb_tools), position);
		return next(main, type);
	}

	static Editor editor(EditorActivity activity) {
		// The Editor view is the first child of the frame.
		return (Editor) ((LinearLayout) activity.findViewById(R.id.xxbj_editor_frame)).getChildAt(0);
	}

	@Test
	public void userCustomIsShownDecodedAndWrittenEncoded() throws Exception {
		write(new File(gameConfig(), "UserCustom.ini"),
				"[UserCustom DeviceProfile]\n+CVars=0B57384448");
		EditorActivity activity = tool(0, EditorActivity.class);
		assertEquals("UserCustom编辑器", ((TextView) activity.findViewById(R.id.wb_editor_title)).getText().toString());
		Editor editor = editor(activity);
		assertEquals("[UserCustom DeviceProfile]\n+CVars=r.A=1", editor.getText().toString());
		editor.setText("[UserCustom DeviceProfile]\n+CVars=r.A=2");
		click(activity, R.id.xxbj_editor_write);
		assertEquals("写入成功", toast());
		String file = read(new File(gameConfig(), "UserCustom.ini"));
		// The edited text is stored encoded, and decoding the file gives the edited text back.
		assertEquals("[UserCustom DeviceProfile]\n+CVars=0B5738444B", file);
		assertEquals("[UserCustom DeviceProfile]\n+CVars=r.A=2", new jia().jiemi(file));
		click(activity, R.id.xxbj_editor_jjm);
		// The jjm button appends its output after two blank lines instead of replacing the text.
		assertEquals("[UserCustom DeviceProfile]\n+CVars=r.A=2\n\n\n+CVars=0B5738444B", editor.getText().toString());
		click(activity, R.id.xxbj_editor_reload);
		assertEquals("刷新成功", toast());
		// Reload discards the appended output and shows the file's decoded text again.
		assertEquals("[UserCustom DeviceProfile]\n+CVars=r.A=2", editor.getText().toString());
	}

	@Test
	public void searchReplaceCopyAndPasteWorkOnTheText() throws Exception {
		write(new File(gameConfig(), "UserCustom.ini"),
				"[UserCustom DeviceProfile]\n+CVars=0B57384448\n+CVars=0B57384448");
		EditorActivity activity = tool(0, EditorActivity.class);
		Editor editor = editor(activity);
		click(activity, R.id.xxbj_editor_searchnext);
		assertEquals("输入查找内容后再试", toast());
		((EditText) activity.findViewById(R.id.bjk_replace)).setText("r.B");
		click(activity, R.id.xxbj_editor_replaceAll);
		assertEquals("请输入替换内容及查找内容后再试", toast());
		((EditText) activity.findViewById(R.id.bjk_lookup)).setText("r.A");
		// Typing the lookup text already selects the first match: 27 characters of header and
		// newline plus 7 for +CVars= give 34.
		assertEquals(34, editor.getSelectionStart());
		click(activity, R.id.xxbj_editor_searchnext);
		assertEquals("r.A", editor.getSelectedText());
		// The next match lies 5 characters of r.A=1, one newline and 7 more further on, at 47.
		assertEquals(47, editor.getSelectionStart());
		click(activity, R.id.xxbj_editor_replace);
		// Replace changes only the selected second match.
		assertEquals("[UserCustom DeviceProfile]\n+CVars=r.A=1\n+CVars=r.B=1", editor.getText().toString());
		click(activity, R.id.xxbj_editor_replaceAll);
		assertEquals("[UserCustom DeviceProfile]\n+CVars=r.B=1\n+CVars=r.B=1", editor.getText().toString());
		editor.setSelection(1, 11);
		click(activity, R.id.xxbj_editor_copy);
		assertEquals("复制成功", toast());
		editor.setSelection(34, 37);
		click(activity, R.id.xxbj_editor_cover);
		assertEquals("粘贴成功", toast());
		// Copying 1 to 11 takes UserCustom, and pasting over 34 to 37 puts it in place of the
		// first r.B.
		assertEquals("[UserCustom DeviceProfile]\n+CVars=UserCustom=1\n+CVars=r.B=1", editor.getText().toString());
	}

	@Test
	public void plainIniIsReadAndWrittenAsItIs() throws Exception {
		write(new File(gameConfig(), "Engine.ini"), "[Core]\nA=1");
		EditorActivity activity = tool(1, EditorActivity.class);
		// The jjm button is hidden for Engine.ini, and the file is read and written unchanged.
		assertEquals(View.GONE, activity.findViewById(R.id.xxbj_editor_jjm).getVisibility());
		Editor editor = editor(activity);
		assertEquals("[Core]\nA=1", editor.getText().toString());
		editor.setText("[Core]\nA=2");
		click(activity, R.id.xxbj_editor_write);
		assertEquals("[Core]\nA=2", read(new File(gameConfig(), "Engine.ini")));
	}

	@Test
	public void lowEditorAndHomeListOpenFromTheTools() throws Exception {
		assertNotNull(tool(2, LowEditorActivity.class).findViewById(android.R.id.content));
		tap(main.toolsActivity.findViewById(R.id.v7lb_tools), 3);
		// Reuses the main screen that tool opened, so the HomeList tap goes to that same screen.
		next(main, HomeList.class);
	}
}
