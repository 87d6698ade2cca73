/*
 * Lets the user write a comment on a book, or on one of its chapters, and submit it. The intent
 * supplies the book id, title, chapter id and name, and whether to open the book's comment list
 * afterwards. A text watcher caps the input at 1000 characters and updates the counter. The send
 * button shows a loading view and calls addComment, which posts to the comment service and on
 * success broadcasts RxBus events and closes the screen.
 */
package com.syritix.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.syritix.R;
import com.syritix.api.RetrofitWithGsonHelper;
import com.syritix.application.MyApplication;
import com.syritix.base.BaseActivity;
import com.syritix.base.BaseContract;
import com.syritix.entity.Comment;
import com.syritix.event.Event;
import com.syritix.tools.Tools;
import com.syritix.utils.MyToast;
import com.syritix.utils.RxBus;
import com.syritix.utils.RxUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GoCommentActivity extends BaseActivity{


    private Button addcomment;
    private EditText editText;
    private TextView top_title;
    /**
     * Book id from the intent; addComment sends nothing while this is empty.
     */
    private String bid;
    private String bookname;
    /**
     * When true, a successful post also opens AllCommentActivity for this book before this screen
     * finishes.
     */
    private boolean isbook;
    private TextView num_text;
    private String chapterid,chaptername;

    @Override
    protected int getLayoutId() {
        return R.layout.go_comment;
    }

    @Override
    protected void configViews() {
        // Title-bar setup is wrapped so a failure only logs and does not stop the rest of the view
        // setup.
        try {
            ImmersionBar.setTitleBar(this,  getView(R.id.top_nav));
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        editText = findViewById(R.id.content);
        top_title = findViewById(R.id.top_title);

        bid = getIntent().getStringExtra("bid");
        bookname = getIntent().getStringExtra("bookname");
        isbook = getIntent().getBooleanExtra("isbook", false);

        num_text = findViewById(R.id.num_text);

        chapterid=getIntent().getStringExtra("chapterid");
        chaptername=getIntent().getStringExtra("chapter_name");

        // The chapter name replaces the layout's default title only when one was passed, so
        // book-level comments keep that default.
        if (!TextUtils.isEmpty(chaptername)){
            top_title.setText(chaptername);
        }
        addcomment = findViewById(R.id.addcomment);
        findViewById(R.id.addcomment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Whitespace-only input counts as empty, matching the trimmed text that addComment
                // sends.
                if (TextUtils.isEmpty(editText.getText().toString().trim())){
                    MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("请输入评论内容"));

                }else {
                    // The loading view shown here is replaced by showContextView in both the
                    // success and error callbacks of addComment.
                    showLoadView(0);

                    addComment();

                }


            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;


            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                temp = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }


            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the field's current text rather than the callback argument; after the
                // setText below, `editabled` is fetched again because setText replaces the
                // content.
                Editable editabled = editText.getText();
                int len = editabled.length();
                // Example: pasting text that makes the length 1200 with the cursor at 1150
                // truncates to the first 1000 characters, moves the cursor to 1000 and shows the
                // toast with 1000. If the cursor was at 500, the tail is cut, the cursor stays at
                // 500 and no toast appears.
                if (len > 1000) {
                    int selEndIndex = Selection.getSelectionEnd(editabled);
                    String str = editabled.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 1000);
                    editText.setText(newStr);
                    editabled = editText.getText();

                    //新字符串的长度
                    int newLen = editabled.length();
                    // The toast appears only when the old cursor position falls past the cut, so
                    // the count it shows is always the new length.
                    if (selEndIndex > newLen) {
                        selEndIndex = editabled.length();

                        MyToast.showShortToast(GoCommentActivity.this, Tools.convertToCurrentLanguage("最多只能输入" + selEndIndex + "个字哦"));
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editabled, selEndIndex);
                    // Over the limit the counter is fixed at the maximum; otherwise it shows the
                    // live length.
                    num_text.setText("1000" + "/" + "1000");
                } else {
                    num_text.setText(len + "/" + "1000");
                }

            }
        });


        // Dims the send button to 0.6 alpha while it is pressed or dragged and restores full
        // opacity on release.
        addcomment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.6f);
                        break;

                    case MotionEvent.ACTION_UP:

                        v.setAlpha(1.0f);

                        break;

                    case MotionEvent.ACTION_MOVE:

                        v.setAlpha(0.6f);

                        break;

                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the click listener set above
                // still fires.
                return false;
            }
        });


    }


    @Override
    protected BaseContract.BasePresenter initPresenter() {
        // No presenter; this screen calls the comment service directly.
        return null;
    }

    @Override
    protected void initData() {

    }


    /**
     * Submits the trimmed text with the book id and, possibly null, chapter id, then handles the
     * reply on the subscribe callbacks.
     */
    private void addComment() {
        // With no book id it returns before any request, so the caller's loading view is never
        // replaced here.
        if (TextUtils.isEmpty(bid)) {
            return;
        }

        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("bid", bid));
        if (!TextUtils.isEmpty(chapterid)) {
            params.add(new BasicNameValuePair("chapterid", chapterid));
        }
        params.add(new BasicNameValuePair("ajax", "1"));
        params.add(new BasicNameValuePair("content", editText.getText().toString().trim()));
        GoCommentActivity that = GoCommentActivity.this;
        RetrofitWithGsonHelper.getService().addComment(bid, chapterid, editText.getText().toString().trim())
                .doOnSuccess(new Consumer<Comment>() {
                    @Override
                    public void accept(Comment comment) throws Exception {

                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(comment -> {
                    // A status of 1 means the comment was accepted. Any other status shows the
                    // server's message and leaves the screen open so the user can retry.
                    if (comment.getStatus() == 1) {
                        MyToast.showShortToast(MyApplication.getMyApplication(), comment.getMessage());

                        // Both events are posted so other screens holding comment lists or counts
                        // can react.
                        RxBus.getInstance().post(new Event.updateComment());
                        RxBus.getInstance().post(new Event.CommentSuccess());
                        showContextView();
                        if (isbook) {
                            try {
                                Intent intent = new Intent(that, AllCommentActivity.class);
                                // A missing title is passed as an empty string rather than null.
                                if (TextUtils.isEmpty(bookname)) {
                                    bookname = "";

                                }
                                intent.putExtra("bookname", bookname);
                                intent.putExtra("bid", bid);
                                intent.putExtra("goall", true);
                                that.startActivity(intent);
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                        }
                        // Runs after any navigation attempt, so this screen closes on success
                        // whether or not the list was opened.
                        that.finish();

                    } else {

                        MyToast.showShortToast(MyApplication.getMyApplication(), comment.getMessage());
                        showContextView();

                    }
                }, e -> {
                    // Network or parse failures only log and restore the content view; no message
                    // is shown.
                    e.printStackTrace();
                    showContextView();
                });
    }

}
