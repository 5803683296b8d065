/*
 * Shows one file in an embedded Editor widget and offers reload, copy, cover, search, replace and
 * write actions on it. The data field is set once in initLogic and picks the file for the whole
 * session. UserCustom.ini is read with deReadGameFile and keeps the jjm button. Any other name is
 * read from gameFile.getGamePath() plus that name. Every handler takes the editor's full text as a
 * String and sets it back whole, so the cover and replace handlers place the caret themselves.
 */
package com.torlavan.pubgtool;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.myopicmobile.textwarrior.common.DocumentProvider;
import com.shixin.Editor;

import i.app.iActivity;
import i.runlibrary.app.v.xxbj;

public class EditorActivity extends iActivity {
	
	private Data gameData;
	private File gameFile;
	private Editor editor;
	
	
	/**
	 * Name of the opened file, read again by every read and write handler rather than cached
	 * elsewhere.
	 */
	private String data;
	public final EditorActivity lei=this;
	public final EditorActivity 类=this;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.EditorActivity);
		// The listeners are field initializers, so they already exist here; wiring before
		// initLogic is fine because no click arrives until onCreate returns, when editor is set.
		_$_viewAutomaticSettingEvent();
		initLogic();
	}
	
	private void initLogic() {
		xt.pm().ztl(lei.getString(R.string.statusbar_color),1);
		gameFile = new File(_APPINFO);
		gameData = new Data(_APPINFO);
		LinearLayout xxbjEditor = (LinearLayout)findViewById(R.id.xxbj_editor_frame);
		editor = new Editor(this);
		editor.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		editor.setTextSize(35);
		xxbjEditor.addView(editor);
		editor.setTextColor(Color.parseColor(lei.getString(R.color.Grey_blue)));
		data=sj.hqtz("data");
		st.wb(R.id.wb_editor_title).zf(zf.qc(data,null,".ini")+"编辑器");
		String fileText;
		// Only UserCustom.ini keeps the jjm button visible, so onJjmClick can run only for that
		// file; other files are read as plain text from the game path.
		if(zf.dy(data,"UserCustom.ini")){
		fileText = gameFile.deReadGameFile(data);}else{
		fileText=gameFile.read(gameFile.getGamePath()+data);
		st.xxbj(R.id.xxbj_editor_jjm).st.setVisibility(View.GONE);
		st.xxbj(R.id.xxbj_editor_reload).wbjzb("0dp");
		}
		// When zf.dy(fileText,null) holds, the editor keeps its empty content and the message
		// carries fileText.
		if(!zf.dy(fileText,null)){
			editor.setText(fileText);
		}else{
		    gj.ts("读取文件失败，返回值："+fileText);
		}
	}

	/**
	 * Rewrites the whole buffer with gameData.EndeGameCode of its current text and keeps no copy
	 * of the old text, so a second press works on the already converted text.
	 */
	private void onJjmClick(View v){
	 String text=editor.getText().toString();
	 String enCode=gameData.EndeGameCode(text);
	 editor.setText(enCode);
	}
	
	//刷新
	private void onReloadClick(View v){
		String fileText;
		// Repeats initLogic's read branch, so reload refills from the same source and discards
		// unsaved edits.
		if(zf.dy(data,"UserCustom.ini")){
			fileText = gameFile.deReadGameFile(data);
		}else{
			fileText = gameFile.read(gameFile.getGamePath()+data);
		}

		if(!zf.dy(fileText,null)){
			editor.setText(fileText);
			gj.ts("刷新成功",2);
		}else{
			gj.ts("读取文件失败，返回值："+fileText);
		}
	}

	//选中复制
	private void onCopyClick(View v){
		String text=editor.getText().toString();
		int iStart=editor.getSelectionStart();
		int iEnd=editor.getSelectionEnd();
		if(iStart!=iEnd){
			text=zf.qc(text,iStart,iEnd);
		}
		xt.jqbxr(text);
		String clipText=xt.jqbhq();
		if(zf.dy(clipText,text)){
			gj.ts("复制成功",2);
		}else{
			gj.ts("复制失败",2);
		}
	}
	
	//选中覆盖(粘贴)
	private void onCoverClick(View v){   //用剪贴板内容覆盖选中内容
		String text=editor.getText().toString();
		String clipText=xt.jqbhq();
		int iStart=editor.getSelectionStart();
		int iEnd=editor.getSelectionEnd();
		String a = zf.qc(text, null, iStart);
		String b = zf.qc(text, iEnd, null);
		String selectContent=editor.getSelectedText();
		// With no selection newText stays clipText alone, so the whole document is replaced by the
		// clipboard text instead of being inserted at the caret.
		String newText=clipText;
		if (iStart != iEnd) {//覆盖
			newText = a + clipText + b;
		}
		if(zf.cz(newText,clipText)){
			gj.ts("粘贴成功",2);
		}else{
			gj.ts("粘贴失败",2);
		}
		editor.setText(newText);
		// The caret moves only after a real cover; all three branches give iEnd minus the selected
		// length plus the clip length, e.g. selection 10..15 (5 chars) covered by a 2-char clip
		// puts it at 15-3=12, just after the pasted text.
		if(iStart != iEnd){
			if(selectContent.length()>clipText.length()){
				editor.setSelection(iEnd-(selectContent.length()-clipText.length()));
			}else if(selectContent.length()<clipText.length()){
				editor.setSelection(iEnd+(clipText.length()-selectContent.length()));
			}else{
				editor.setSelection(iEnd);
			}
		}
		}
	
	//写入
	private void onWriteClick(View v){
		// Unlike the reads, writing does not branch on data: the whole buffer and data always go
		// to enWriteGameFile, and its returned string is the only feedback.
		String newData=editor.getText().toString();
		String msg=gameFile.enWriteGameFile(data,newData);
		gj.ts(msg,2);
	}

	private View.OnClickListener jjmListener = new View.OnClickListener() {
		public void onClick(View v) {
			onJjmClick(v);
		};
	  };
	  
	  private View.OnClickListener reloadListener = new View.OnClickListener() {
		public void onClick(View v) {
			onReloadClick(v);
		};
	  };
	  
	  private View.OnClickListener copyListener = new View.OnClickListener() {
		public void onClick(View v) {
			onCopyClick(v);
		};
	  };
	  
	  private View.OnClickListener coverListener = new View.OnClickListener() {
		public void onClick(View v) {
			onCoverClick(v);
		};
	  };
	  
	  private View.OnClickListener writeListener = new View.OnClickListener() {
		public void onClick(View v) {
			onWriteClick(v);
		};
	  };
	
	  
	  /**
	   * Only afterTextChanged does work; the other two callbacks land in empty methods.
	   */
	  private TextWatcher lookupWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			onLookupTextChanged(s, start, before, count);
		}
		
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			onLookupBeforeTextChanged(s, start, count, after);
		}
		
		public void afterTextChanged(Editable s) {
			onLookupAfterTextChanged(s);
		}
	  };
	  
	  private View.OnClickListener searchNextListener = new View.OnClickListener() {
		public void onClick(View v) {
			onSearchNextClick(v);
		};
	  };
	  
	  private View.OnClickListener replaceListener = new View.OnClickListener() {
		public void onClick(View v) {
			onReplaceClick(v);
		};
	  };
	  
	  private View.OnClickListener replaceAllListener = new View.OnClickListener() {
		public void onClick(View v) {
			onReplaceAllClick(v);
		};
	  };

	private void onLookupAfterTextChanged(Editable s) {
		// Runs on every change of the lookup box, so each typed character searches again with the
		// text so far; an empty box skips the search silently.
		String lookup = st.bjk(R.id.bjk_lookup).zf();
		if(!zf.dy(lookup,"")){
			editor.findNext(lookup);
		}
	}
	
	private void onLookupTextChanged(CharSequence s, int start, int before, int count) {}
	
	private void onLookupBeforeTextChanged(CharSequence s, int start, int count, int after) {}
	
	private void onSearchNextClick(View v) {
		String lookup = st.bjk(R.id.bjk_lookup).zf();
		if(!zf.dy(lookup,"")){
			editor.findNext(lookup);
		}else{
			gj.ts("输入查找内容后再试");
		}
	}
	
	/**
	 * Puts the replace box text between the parts before iStart and after iEnd without checking
	 * that the selection matches the lookup text; the caret goes to the old iEnd offset.
	 */
	private void onReplaceClick(View v) {
		 DocumentProvider text=editor.getText();
		 int iStart=editor.getSelectionStart();
		 int iEnd=editor.getSelectionEnd();
		 String a = zf.qc(text.toString(), null, iStart);
		 String b = zf.qc(text.toString(), iEnd, null);
		 String replaceZf=st.bjk(R.id.bjk_replace).zf();
		 String newText = a + replaceZf + b;
		 editor.setText(newText);
		 editor.setSelection(iEnd);
		 gj.ts("替换成功",2);
	}
	
	private void onReplaceAllClick(View v) {
		try{
		String text=editor.getText().toString();
		String replaceZf=st.bjk(R.id.bjk_replace).zf();
		String lookUpZf = st.bjk(R.id.bjk_lookup).zf();
		// Only an empty lookup aborts; an empty replace box is allowed.
		if(zf.dy(lookUpZf,"")){
			gj.ts("请输入替换内容及查找内容后再试",2);
			return;
		}
		String newText=zf.th(text,lookUpZf,replaceZf);
		editor.setText(newText);
		gj.ts("替换成功",2);
		}catch(Throwable e){
			// Any Throwable, including one from zf.th, is shown with its text before gj.gb() is
			// called.
			gj.ts("发生错误：" + e);
			gj.gb();
		}
	}
   
	private void _$_viewAutomaticSettingEvent() {
	    _$_viewAutomaticSettingEvent(this,null);
	}
	 
	/**
	 * Each cast assumes the layout declares these ids with these view types; a mismatch throws
	 * ClassCastException during onCreate.
	 */
	@Override
	public void _$_viewAutomaticSettingEvent(Activity ctxObj,View ctxView) {
	    ((LinearLayout)findViewById(ctxObj,ctxView,R.id.xxbj_editor_jjm)).setOnClickListener(jjmListener);
	    ((LinearLayout)findViewById(ctxObj,ctxView,R.id.xxbj_editor_reload)).setOnClickListener(reloadListener);
	    ((LinearLayout)findViewById(ctxObj,ctxView,R.id.xxbj_editor_copy)).setOnClickListener(copyListener);
	    ((LinearLayout)findViewById(ctxObj,ctxView,R.id.xxbj_editor_cover)).setOnClickListener(coverListener);
	    ((LinearLayout)findViewById(ctxObj,ctxView,R.id.xxbj_editor_write)).setOnClickListener(writeListener);
	    
	    ((EditText)findViewById(ctxObj,ctxView,R.id.bjk_lookup)).addTextChangedListener(lookupWatcher);
	    ((LinearLayout)findViewById(ctxObj,ctxView,R.id.xxbj_editor_searchnext)).setOnClickListener(searchNextListener);
	    ((LinearLayout)findViewById(ctxObj,ctxView,R.id.xxbj_editor_replace)).setOnClickListener(replaceListener);
	    ((LinearLayout)findViewById(ctxObj,ctxView,R.id.xxbj_editor_replaceAll)).setOnClickListener(replaceAllListener);
	    
	    
	    this.__layoutIsLoaded(ctxObj,ctxView);
	}
	
}
