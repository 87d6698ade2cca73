/*
 * Shows a bottom-anchored sheet for one book with up to three panes, picked by tabs: tipping with
 * gifts, voting with red tickets, and sharing. The tabs come from the book's action sections whose
 * action is "window". Server calls go through RetrofitWithStringHelper with an RxUtil transformer,
 * and most responses are checked for a JSON status field and parsed with Gson. Results reach
 * myHandler as Messages, and its switch on the what codes updates views, shows toasts and
 * dismisses the dialog. Fields such as ticketNum, liwunum, id, my_money and the cached ssss,
 * dashang_data, toupiao_data and info carry state between clicks, responses and tab switches.
 * onCreate needs clientBookInfo, and the section loop and the click paths use flag and callBack,
 * which only the seven-argument constructor sets.
 */
package com.syritix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syritix.R;
import com.syritix.api.RetrofitWithStringHelper;
import com.syritix.application.MyApplication;
import com.syritix.base.Constant;
import com.syritix.entity.ClientBookInfo;
import com.syritix.entity.DaShangPrice;
import com.syritix.entity.DashangClick;
import com.syritix.entity.GetBookDashang;
import com.syritix.entity.RedTicketInfo;
import com.syritix.entity.SendRedTicket;
import com.syritix.entity.UserEntity;
import com.syritix.layoutmanager.NoScrollGridLayoutManager;
import com.syritix.otherapp.HSShareTool;
import com.syritix.otherapp.JiFenTool;
import com.syritix.otherapp.ReportShare;
import com.syritix.tools.Tools;
import com.syritix.ui.adapter.DashangDialogAdapter;
import com.syritix.ui.adapter.DialogContentItem;
import com.syritix.ui.view.xbanner.OnDoubleClickListener;
import com.syritix.utils.CheckApkExist;
import com.syritix.utils.MyToast;
import com.syritix.utils.RxUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BookDetailDialog extends Dialog {
    /**
     * These what codes send each posted result to its case in myHandler. The values are distinct,
     * so a message reaches at most one case.
     */
    private static final int CLIENTDASHANGSUCCESS = 260;
    private static final int ERROR = 261;
    private static final int GETCLIENTBOOKINFO = 256;
    private static final int GETSHAREINFOSUCCESS = 258;
    private static final int GETUSERINFOSUCCESS = 257;
    private static final int SENDREDTICKET = 259;
    private static final int clientGetBookDaShang1 = 263;
    private static final int clientGetDaShangPrize = 265;
    private static final int clientGetRedTicketInfo = 262;
    private static final int clientGetRedTicketInfo1 = 264;
    /**
     * Vote pane views: ticket_num shows the chosen count, ticket_tril shows the user's red ticket
     * total, and ticket_pay is the send button whose label follows ticketNum.
     */
    private TextView ticket_num;
    private TextView ticket_rel;
    private TextView ticket_tril;
    private TextView ticket_pay;
    private ImageView add;
    private ImageView reduce;
    private Context context;
    private String bookId;
    /**
     * Tip pane views: the gift grid, the pay button whose listener clientDashang replaces on each
     * selection, and til_dashang with the cost and fan point text.
     */
    private RecyclerView dashangRecycler;
    private TextView dashangPay;
    private TextView til_dashang;
    private ImageView pay_image;
    private ImageView pay_image_toupiao;
    /**
     * Vote pane info line, which the clientGetRedTicketInfo1 case makes visible and fills once the
     * red ticket info arrives.
     */
    private TextView text_redticket_info;
    /**
     * Parallel lists rebuilt in initDialog: strings holds the tab titles and flags holds the
     * matching section flag at the same index.
     */
    private List<String> strings;
    private List<String> flags;

    /**
     * Holds the share payload. Gson fills these fields from the getfenxiang response by matching
     * JSON keys to the field names, and share reads imgurl, catename, desc and url.
     */
    class ShareInfo {
        String message;
        String imgurl;
        String catename;
        String desc;
        String url;
        int stauts;

        @Override
        public String toString() {
            return "ShareInfo{" +
                    "message='" + message + '\'' +
                    ", imgurl='" + imgurl + '\'' +
                    ", catename='" + catename + '\'' +
                    ", desc='" + desc + '\'' +
                    ", url='" + url + '\'' +
                    ", stauts=" + stauts +
                    '}';
        }
    }

    /**
     * Shows the user's money, set from the user info response and again from the lastmoney
     * returned after a tip.
     */
    private TextView sheng_money;

    /**
     * Sets only context. Before the first show, clientBookInfo must be set through
     * setClientBookInfo because onCreate reads its action sections. The sections loop also calls
     * flag.isEmpty(), which needs a non-null flag.
     */
    public BookDetailDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }


    /**
     * Needed before the first show when a short constructor was used, since onCreate reads the
     * action sections from this object.
     */
    public void setClientBookInfo(ClientBookInfo clientBookInfo) {
        this.clientBookInfo = clientBookInfo;
    }

    private ClientBookInfo clientBookInfo;


    /**
     * Argument s becomes the field flag, the section flag to preselect, such as "dashang".
     * Argument flag becomes the field choise, the tab title to preselect. callBack must be
     * non-null because the click and result paths call it without a check.
     */
    public BookDetailDialog(@NonNull Context context, int themeResId, String bookId, ClientBookInfo object, String s, String flag, CallBack callBack) {
        super(context, themeResId);
        this.context = context;
        this.bookId = bookId;
        this.flag = s;
        this.choise = flag;
        this.callBack = callBack;
        this.context = context;
        this.clientBookInfo = object;
    }


    /**
     * Sets only context, like the one-argument constructor.
     */
    protected BookDetailDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * creates the dialog. Network callbacks post here, so every view change, toast and dismiss
     * happens on that thread. Each case catches its own exceptions, so a bad payload does not
     * escape handleMessage.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GETUSERINFOSUCCESS:
                    try {
                        // Raw checkUserCode response. The red ticket count and money are saved to
                        // MyApplication, and the add button reads the red ticket cap from there.
                        String a = (String) msg.obj;
                        Gson gson = new Gson();
                        UserEntity deJson = gson.fromJson(a, new TypeToken<UserEntity>() {
                        }.getType());
                        MyApplication.getMyApplication().saveTicket(context, deJson.redticket);
                        MyApplication.getMyApplication().saveUserMoney(context, deJson.money);
                        // Spending power for gifts is money plus egold. With money 300 and egold
                        // 200, clientDashang treats any gift total up to 500 as affordable.
                        my_money = (deJson.money + deJson.egold);
                        if (ticket_tril != null) {
                            ticket_tril.setText(String.format(context.getString(R.string.my_red_ticket),
                                    deJson.redticket + ""));
                        }


                        if (sheng_money != null) {
                            sheng_money.setText(String.format(context.getResources().getString(R.string.my_money), deJson.money + ""));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case GETSHAREINFOSUCCESS:
                    try {
                        // share reads the cached info field, which is set before this message is
                        // posted, so only the target name travels in the bundle.
                        Bundle bundle = msg.getData();
                        String what = bundle.getString("what");
                        share(what);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case SENDREDTICKET:
                    try {
                        String obj = (String) msg.obj;
                        // Red tickets were sent: hide the loading state, show the server message
                        // in the current language, and close the dialog.
                        callBack.dissmissLoadding();
                        MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage(obj));
                        dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case CLIENTDASHANGSUCCESS:
                    try {
                        // After a tip, the remaining balance comes from moneyinfo.lastmoney, and
                        // then the dialog closes.
                        DashangClick object = (DashangClick) msg.obj;
                        callBack.dissmissLoadding();
                        sheng_money.setText(String.format(context.getResources().getString(R.string.my_money),
                                object.getMoneyinfo().getLastmoney() + ""));
                        MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage(object.getMessage()));
                        dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case ERROR:
                    try {
                        String obj = (String) msg.obj;
                        // Shows the server text or the fixed error text and hides the loading
                        // state. Here exceptions are caught without printing.
                        MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage(obj));
                        callBack.dissmissLoadding();
                    } catch (Exception ex) {
                    }
                    break;
                case clientGetRedTicketInfo1:
                    try {
                        // Fills the vote pane text with the data string parsed in
                        // clientGetRedTicketInfo.
                        RedTicketInfo obj = (RedTicketInfo) msg.obj;
                        if (text_redticket_info != null) {
                            text_redticket_info.setVisibility(View.VISIBLE);
                            text_redticket_info.setText(obj.getData());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case clientGetDaShangPrize:
                    try {
                        // Builds the gift grid from the prize list. clientDashang also stores the
                        // list in ssss.
                        DaShangPrice obj = (DaShangPrice) msg.obj;
                        clientDashang(obj.getData());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
            }
        }
    };
    /**
     * Red tickets chosen in the vote pane. add keeps it at or below the stored red ticket count,
     * and reduce keeps it at or above 0.
     */
    private Integer ticketNum = 0;

    /**
     * Count and id of the gift last chosen in the grid. The pay listeners read them at click time,
     * and a count of 0 blocks sending.
     */
    Integer liwunum = 0;
    String id = "";
    /**
     * money plus egold from the last user info response, compared with the gift total in
     * clientDashang.
     */
    private Integer my_money = 0;
    /**
     * Dialog calls this on first show. The whole layout is built then from clientBookInfo and the
     * preselected title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialog(clientBookInfo, clientBookInfo.getAction_section(), choise);
    }

    private void initDialog(ClientBookInfo clientBookInfo, List<ClientBookInfo.ActionSectionBean> action_section, String choise) {
        Log.e("初始化Dialog", "initDialog");
        // Clearing the cached prize list makes the tip tab fetch prizes again.
        ssss = null;
        // With no sections at all, the method returns before setContentView, so no layout is set.
        if (action_section == null) return;
        if (action_section.size() == 0) return;
        ticketNum = 0;
        // Root layout holding the tab row and the three panes (dashang, toupiao, share). Each
        // pane's visibility decides which one is shown.
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_book_detail, null);
        strings = new ArrayList<>();
        flags = new ArrayList<>();
        RecyclerView title_content = view.findViewById(R.id.dialog_title_content);


        View dashang = view.findViewById(R.id.dashang);
        View toupiao = view.findViewById(R.id.toupiao);
        View share_s = view.findViewById(R.id.share);


        pay_image = dashang.findViewById(R.id.pay_image);
        pay_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        pay_image_toupiao = toupiao.findViewById(R.id.pay_image);
        pay_image_toupiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The vote pane info line, shown by the clientGetRedTicketInfo1 case.
        text_redticket_info = toupiao.findViewById(R.id.text);


        LinearLayout share_pyq = share_s.findViewById(R.id.share_pyq);
        LinearLayout share_fb = share_s.findViewById(R.id.share_fb);
        TextView share_times = share_s.findViewById(R.id.share_times);
        // Both branches make the view visible. Without a positive share count, its text is simply
        // empty.
        if (clientBookInfo != null && clientBookInfo.getShare_times() > 0) {
            share_times.setVisibility(View.VISIBLE);
            share_times.setText(String.format(context.getResources().getString(R.string.share_num),
                    clientBookInfo.getShare_times() + ""));
        } else {
            share_times.setVisibility(View.VISIBLE);
            share_times.setText("");
        }
        // Moments share: the what value "wxcircle" is neither "wx" nor "fb", so share takes its
        // last branch and posts to WEIXIN_CIRCLE.
        share_pyq.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                callBack.showLoadding();
                getShareInfo(bookId + "", "wxcircle");
            }
        });
        // Facebook share. getShareInfo fetches the payload once and reuses info on later clicks.
        share_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.showLoadding();
                getShareInfo(bookId + "", "fb");
            }
        });


        //打赏内容
        til_dashang = dashang.findViewById(R.id.til);
        dashangPay = dashang.findViewById(R.id.dashang_pay);
        sheng_money = dashang.findViewById(R.id.sheng_money);
        // This local named my_money is the application object. It shadows the Integer field
        // my_money for the rest of initDialog, so my_money.getUserEntity below calls
        // MyApplication.
        MyApplication my_money = MyApplication.getMyApplication();
        dashangRecycler = view.findViewById(R.id.dashang_recyclerview);


        add = toupiao.findViewById(R.id.add);
        reduce = toupiao.findViewById(R.id.reduce);
        ticket_num = toupiao.findViewById(R.id.ticket_num);
        ticket_rel = toupiao.findViewById(R.id.til);
        ticket_tril = toupiao.findViewById(R.id.tril);
        // The add button reads the red ticket cap from this object, which the GETUSERINFOSUCCESS
        // case refreshes.
        MyApplication application = MyApplication.getMyApplication();
        // Requests the balance and red tickets so the labels and the add cap are current.
        getUserInfo();

        ticket_pay = toupiao.findViewById(R.id.ticket_pay);


        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("add", "onClick");
                // Stops at the stored red ticket count: with 3 stored and ticketNum at 3, a
                // further click changes nothing.
                if (ticketNum < application.getUserRedTicket(context)) {
                    ticketNum += 1;
                    ticket_num.setText(context.getResources().getText(R.string.redticket) + "+" + String.valueOf(ticketNum));
                    ticket_pay.setText(String.format(context.getResources().getString(R.string.song), String.valueOf(ticketNum)));
                }
            }
        });


        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From 4 the count goes to 3. From 1 or less it drops to 0, and the send button
                // shows the get_redticket text instead of a count.
                if (ticketNum > 1) {
                    ticketNum -= 1;
                    ticket_num.setText(context.getResources().getText(R.string.redticket) + "+" + String.valueOf(ticketNum));
                    ticket_pay.setText(String.format(context.getResources().getString(R.string.song), String.valueOf(ticketNum)));
                } else {
                    ticketNum = 0;
                    ticket_num.setText(context.getResources().getText(R.string.redticket) + "+" + 0);
                    ticket_pay.setText(context.getResources().getText(R.string.get_redticket));
                }
            }
        });

        ticket_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent for 0 tickets. bookId + "" turns a null bookId into the text
                // "null", so the empty check only stops an empty id.
                if (ticketNum == 0) return;
                if (TextUtils.isEmpty(bookId + ""))
                    return;
                callBack.showLoadding();
                // The fixed "11" is passed through as the request's flag argument.
                clientSendRedTicket(bookId + "", String.valueOf(ticketNum), "11");
            }
        });


        // Collects tabs from sections whose action is "window", skipping the "sendzan" flag. When
        // a section's flag matches the preselected flag, its title becomes choise. flag must be
        // non-null here.
        for (ClientBookInfo.ActionSectionBean section : action_section) {
            if (section.getAction().equals("window")) {
                if (section.getFlag().equals("sendzan")) continue;
                strings.add(section.getTitle());
                flags.add(section.getFlag());
                if (!flag.isEmpty()) {
                    if (flag.equals(section.getFlag())) {
                        this.choise = section.getTitle();
                    }

                }
            }
        }

        // No usable tabs: return before any layout is set.
        if (strings.size() == 0) return;

        // Without a preselected title, the first tab is chosen, and both flag and choise are set
        // from index 0.
        if (TextUtils.isEmpty(choise)) {
            this.flag = flags.get(0);
            this.choise = strings.get(0);
        }

        // Shows the pane for flag. A flag other than these three leaves every pane's visibility as
        // the layout set it.
        if (flag.equals("dashang")) {

            // Refreshes user info only for a logged-in user, meaning a non-null user entity with a
            // non-empty usercode.
            if (my_money.getUserEntity(MyApplication.getMyApplication()) != null &&
                    my_money.getUserEntity(MyApplication.getMyApplication()).usercode.length() != 0) {
                   getUserInfo();

            }
            Log.e("dashdahuadjiad", "dasijdasjiwdqjiqwd");
            dashang.setVisibility(View.VISIBLE);
            toupiao.setVisibility(View.GONE);
            share_s.setVisibility(View.GONE);
            // Loads the gift list. Its response reaches clientDashang through the handler.
            clientGetDaShangPrize();
        } else if (flag.equals("voteredticket")) {
            dashang.setVisibility(View.GONE);
            clientGetRedTicketInfo(bookId + "", "hongpiao");
            toupiao.setVisibility(View.VISIBLE);
            getUserInfo();
            // toupiao_data caches the list that clientGetBookDaShang returns for "hongpiao", so a
            // later open reuses it instead of calling the server.
            if (toupiao_data == null) {
                clientGetBookDaShang(bookId + "", "hongpiao");
            } else {
                clientGetBookDaShang1(toupiao_data);
            }
            share_s.setVisibility(View.GONE);
        } else if (flag.equals("share")) {
            dashang.setVisibility(View.GONE);
            toupiao.setVisibility(View.GONE);
            share_s.setVisibility(View.VISIBLE);
        }
        Log.e(this.choise + flag, "选择的");
        // The tab row adapter gets the titles, the chosen title and the flags. Its click callback
        // receives a string that is compared with the flags below.
        DialogContentItem dialogContentItem = new DialogContentItem(context, strings, this.choise, flags);
        dialogContentItem.setClick(new DialogContentItem.click() {
            @Override
            public void Itemclick(String t) {

                // Tip tab: a user without a user entity or usercode is sent to the login page, and
                // the current pane stays as it is.
                if (t.equals("dashang")) {
                    MyApplication a = MyApplication.getMyApplication();
                    if (a.getUserEntity(a) == null || a.getUserEntity(a).usercode.length() == 0) {
                        //用户还没有登陆
                        openLoginWebPage();
                        return;
                    }
                    if (MyApplication.getMyApplication()
                            .getUserEntity(MyApplication.getMyApplication()) != null &&
                            MyApplication.getMyApplication()
                                    .getUserEntity(MyApplication.getMyApplication()).usercode.length() != 0) {
                        getUserInfo();
                    }
                    // dashang_data caches the tip list; null means it has not been fetched yet.
                    if (dashang_data == null) {
                        clientGetBookDaShang(bookId + "", "dashang");
                    } else {
                        clientGetBookDaShang1(toupiao_data);
                    }
                    dashang.setVisibility(View.VISIBLE);
                    toupiao.setVisibility(View.GONE);
                    share_s.setVisibility(View.GONE);
                    // The prize grid is fetched at most once per initDialog. clientDashang sets
                    // ssss, so later tab switches reuse the grid.
                    if (ssss == null)
                        clientGetDaShangPrize();
                } else if (t.equals("voteredticket")) {
                    // Vote tab: the same login rule applies. It then refreshes user info, uses the
                    // cached or fetched list, and requests the red ticket info text.
                    MyApplication a = MyApplication.getMyApplication();
                    if ((a.getUserEntity(MyApplication.getMyApplication()) == null || a.getUserEntity(MyApplication.getMyApplication()).usercode.length() == 0)) {
                        //用户还没有登陆
                        openLoginWebPage();
                        return;
                    }
                    getUserInfo();
                    if (toupiao_data == null) {
                        clientGetBookDaShang(bookId + "", "hongpiao");
                    } else {
                        clientGetBookDaShang1(toupiao_data);
                    }
                    dashang.setVisibility(View.GONE);
                    clientGetRedTicketInfo(bookId + "", "hongpiao");
                    toupiao.setVisibility(View.VISIBLE);
                    share_s.setVisibility(View.GONE);
                } else if (t.equals("share")) {
                    // The share tab needs no login and makes no request until a share button is
                    // clicked.
                    dashang.setVisibility(View.GONE);
                    toupiao.setVisibility(View.GONE);
                    share_s.setVisibility(View.VISIBLE);
                }
            }
        });
        // The span count equals the tab count, so all tabs sit in one row.
        title_content.setLayoutManager(new NoScrollGridLayoutManager(context, strings.size()));
        title_content.setAdapter(dialogContentItem);

        setContentView(view);

        // The sheet closes on an outside touch and is pinned to the bottom with the dialogstyle
        // animations.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.x = 0;
        attrs.y = 0;
        // Full display width in pixels.
        attrs.width = context.getResources().getDisplayMetrics().widthPixels;
        attrs.height = -2;
        // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the layout's natural
        // height. It replaces the WRAP_CONTENT value (-2) set just before.
        view.measure(0, 0);
        attrs.height = view.getMeasuredHeight();
        attrs.alpha = 9f;
        window.setAttributes(attrs);
    }

    private void getUserInfo() {
        // Fetches the current user as a JSON string through toNewThreadSingle. A non-empty
        // response is posted as GETUSERINFOSUCCESS, and failures are only printed.
        RetrofitWithStringHelper.getService().checkUserCode()
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(s -> {
                    if (s.length() != 0) {
                        Message message = new Message();
                        message.obj = s;
                        message.what = GETUSERINFOSUCCESS;
                        myHandler.sendMessage(message);
                    }
                }, e -> e.printStackTrace());

    }

    /**
     * Share payload, cached after the first successful fetch. While it is null, each share click
     * makes a request.
     */
    private ShareInfo info = null;

    /**
     * The bookId parameter shadows the field. The request sends the book id with "readpage". On
     * success, info is set and a GETSHAREINFOSUCCESS message carries what in its bundle to the
     * handler.
     */
    private void getShareInfo(String bookId, String what) {
        if (info == null)
            RetrofitWithStringHelper.getService().getfenxiang(bookId, "readpage")
                    .compose(RxUtil::toSimpleSingle)
                    .subscribe(s -> {
                        try {
                            Gson gson = new Gson();
                            // ShareInfoType gives Gson the ShareInfo type to build.
                            info = gson.fromJson(s, new ShareInfoType(this).getType());
                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putString("what", what);
                            message.obj = info;
                            message.setData(bundle);
                            message.what = GETSHAREINFOSUCCESS;
                            myHandler.sendMessage(message);
                        } catch (Exception ex) {
                            // A parse failure only hides the loading state; no toast is shown.
                            callBack.dissmissLoadding();
                        }
                    }, e -> {
                        e.printStackTrace();
                        // Request errors go through error, which shows the toast and hides the
                        // loading state on the handler.
                        error("异常错误");
                    });
        else
            share(what);
    }

    /**
     * Runs on the handler after info is set. "wx" and the default branch check that WeChat is
     * installed, and "fb" checks for Facebook. If the app is missing, it hides loading, shows a
     * toast and returns with the dialog still open. Otherwise it builds the web card, hides
     * loading, dismisses and hands off to HSShareTool.
     */
    private void share(String what) {
        if (what.equals("wx")) {

            if (!CheckApkExist.checkwxExist(context)) {
                callBack.dissmissLoadding();
                MyToast.showShortToast(MyApplication.getMyApplication(),
                        Tools.convertToCurrentLanguage("您未安装微信!"));
                return;
            }

            UMImage thumb = new UMImage(context, info.imgurl);

            // The title is catename between the two escaped title marks. The moments branch
            // appends "!".
            String title = "\u300a" + info.catename + "\u300b";

            UMWeb web = new UMWeb(info.url);
            web.setTitle(title);
            web.setThumb(thumb);
            web.setDescription(info.desc);
            callBack.dissmissLoadding();
            dismiss();
            // When the share tool calls back, its string is reported with the book id, and then
            // JiFenTool.shareJudge runs.
            new HSShareTool("wechat", context, SHARE_MEDIA.WEIXIN, web, new ShareCallBack() {
                @Override
                public void callback(String s) {
                    ReportShare.reportShare("" + bookId, s);
                    JiFenTool.shareJudge();
                }
            });

        } else if (what.equals("fb")) {
            if (!CheckApkExist.checkFacebookExist(context)) {
                callBack.dissmissLoadding();
                MyToast.showShortToast(MyApplication.getMyApplication(),
                        Tools.convertToCurrentLanguage("您未安装FaceBook!"));
                return;
            }
            // The Facebook path dismisses first and passes catename, desc, imgurl and url straight
            // to shareToFacebook.
            dismiss();

            UMImage thumb = new UMImage(context, info.imgurl);

            String title = "\u300a" + info.catename + "\u300b";

            UMWeb web = new UMWeb(info.url);
            web.setTitle(title);
            web.setThumb(thumb);
            web.setDescription(info.desc);
            callBack.dissmissLoadding();
            new HSShareTool(context).shareToFacebook(info.catename, info.desc, info.imgurl, info.url);


        } else {
            // Default branch, reached by "wxcircle": the same WeChat check and card as "wx", but
            // shared to WEIXIN_CIRCLE.
            if (!CheckApkExist.checkwxExist(context)) {
                callBack.dissmissLoadding();
                MyToast.showShortToast(MyApplication.getMyApplication(),
                        Tools.convertToCurrentLanguage("您未安装微信!"));
                return;
            }

            UMImage thumb = new UMImage(context, info.imgurl);

            String title = "\u300a" + info.catename + "\u300b!";

            UMWeb web = new UMWeb(info.url);
            web.setTitle(title);
            web.setThumb(thumb);
            web.setDescription(info.desc);
            callBack.dissmissLoadding();
            dismiss();
            new HSShareTool("wxcircle", context, SHARE_MEDIA.WEIXIN_CIRCLE, web, new ShareCallBack() {
                @Override
                public void callback(String s) {
                    ReportShare.reportShare("" + bookId, s);
                    JiFenTool.shareJudge();
                }
            });

        }
    }

    /**
     * Supplied by the caller to show and hide a loading state. showLoadding runs before requests
     * started from clicks, and dissmissLoadding runs on the result and error paths.
     */
    public interface CallBack {
        void showLoadding();

        void dissmissLoadding();
    }

    /**
     * Receives the string HSShareTool passes back after a share.
     */
    public interface ShareCallBack {
        void callback(String s);
    }

    private CallBack callBack;
    /**
     * Prize list last shown in the gift grid; null means initDialog has not loaded it yet.
     */
    private List<DaShangPrice.DataBean>ssss;
    /**
     * Caches the list and fills a three-column gift grid. Each selection stores liwunum and id,
     * and replaces the pay button listener according to whether the user can afford the gift. The
     * listener set at the end handles clicks made before any selection.
     */
    public void clientDashang(List<DaShangPrice.DataBean> data) {
        ssss = data;
        dashangRecycler.setNestedScrollingEnabled(false);
        dashangRecycler.setLayoutManager(new NoScrollGridLayoutManager(context,3));
        dashangRecycler.setAdapter(new DashangDialogAdapter(context, data, new DashangDialogAdapter.Click() {
            @Override
            public void onItemClick(Integer num, DaShangPrice.DataBean s) {
                if(s != null){
                    liwunum = num;
                    id = s.getId();
                    // BigInteger keeps the products from overflowing int: 5 gifts at price 100
                    // with integral "2" give cost 500 and fan points 10. integral must parse as a
                    // decimal int, or parseInt throws.
                    BigInteger shiji = BigInteger.valueOf(num).multiply(BigInteger.valueOf(s.getPrice()));
                    BigInteger renqi = BigInteger.valueOf(num).multiply(BigInteger.valueOf(Integer.parseInt(s.getIntegral())));
                    // compareTo returns 1 only when the cost exceeds my_money, so a cost equal to
                    // the balance is affordable: cost 500 against balance 500 gives 0 and takes
                    // the else branch.
                    if (shiji.compareTo(BigInteger.valueOf(my_money)) >= 1) {
                        String content = String.format(context.getResources().getString(R.string.xiaofei), shiji + "") + String.format(context.getResources().getString(R.string.add_fans), renqi + "");
                        til_dashang.setText(content);
                        dashangPay.setText(context.getResources().getString(R.string.no_money));
                        // Unaffordable: a click opens the "taskcenter.do" page, unless the count
                        // is 0.
                        dashangPay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(liwunum == 0){
                                    MyToast.showShortToast(MyApplication.getMyApplication(),Tools.convertToCurrentLanguage("礼物数量不能为0"));
                                }else
                                Tools.openBroActivity(context,"taskcenter.do");
                            }
                        });
                    } else {
                        String content = String.format(context.getResources().getString(R.string.xiaofei), shiji + "") + String.format(context.getResources().getString(R.string.add_fans), renqi + "");
                        til_dashang.setText(content);
                        // Affordable: the label joins the count and the gift name, so count 5 with
                        // name N gives 5N. A click sends the tip with the stored count and id.
                        dashangPay.setText(String.format(context.getResources().getString(R.string.go_pay), num+s.getName()));
                        dashangPay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(liwunum == 0){
                                    MyToast.showShortToast(MyApplication.getMyApplication(),Tools.convertToCurrentLanguage("礼物数量不能为0"));
                                }else{
                                    callBack.showLoadding();
                                    clientDaShang(bookId + "", liwunum + "", id);
                                }
                            }
                        });
                    }
                }else{
                    // A null item clears the selection: zero cost, the please_choise label, and id
                    // and liwunum reset so that a click only shows a toast.
                    String content =  String.format(context.getResources().getString(R.string.xiaofei), 0 + "") + String.format(context.getResources().getString(R.string.add_fans), 0 + "");
                    dashangPay.setText(context.getResources().getText(R.string.please_choise));
                    til_dashang.setText(content);
                    id = "";
                    liwunum= 0;
                    dashangPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(liwunum == 0){
                                MyToast.showShortToast(MyApplication.getMyApplication(),Tools.convertToCurrentLanguage("礼物数量不能为0"));
                            }else{
                                callBack.showLoadding();
                                clientDaShang(bookId + "", liwunum + "", id);
                            }
                        }
                    });
                }
            }
        }));
        // liwunum starts at 0, so a click before the first selection only shows a toast.
        dashangPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(liwunum == 0){
                    MyToast.showShortToast(MyApplication.getMyApplication(),Tools.convertToCurrentLanguage("礼物数量不能为0"));
                }else{
                    callBack.showLoadding();
                    clientDaShang(bookId + "", liwunum + "", id);
                }
            }
        });
    }
    /**
     * Loads the gift list for bookId. An empty response or status 0 ends silently; otherwise the
     * parsed DaShangPrice goes to the handler, which calls clientDashang.
     */
    public void clientGetDaShangPrize() {
        RetrofitWithStringHelper.getService().clientGetDaShangPrize(bookId)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(s -> {
                    Log.e("clientGetDaShangPrize", s);
                    if (TextUtils.isEmpty(s))
                        return;
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int status = jsonObject.getInt("status");
                        if (status == 0) {
                            return;
                        }
                        Gson gson = new Gson();
                        // This local ssss is the parsed response, not the field. The field is set
                        // later by clientDashang on the handler.
                        DaShangPrice ssss = gson.fromJson(s, DaShangPrice.class);
                        Message message = new Message();
                        message.what = clientGetDaShangPrize;
                        message.obj = ssss;
                        myHandler.sendMessage(message);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }, e -> e.printStackTrace());
    }

    /**
     * This method takes (book, num, flag), but the service takes (book, flag, num). Status 0 shows
     * the server message through error. On success only the message text is posted, and the
     * handler closes the dialog.
     */
    public void clientSendRedTicket(String bookId, String num, String flag) {
        RetrofitWithStringHelper.getService().clientSendRedTicket(bookId, flag, num)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(s -> {
                    if (TextUtils.isEmpty(s))
                        return;
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int status = jsonObject.getInt("status");
                        if (status == 0) {
                            error(jsonObject.getString("message"));
                            return;
                        }
                        SendRedTicket send1 = new Gson().fromJson(s, SendRedTicket.class);
                        sendRedTicket(send1);
                    } catch (Exception ex) {
                        error("异常错误");
                        ex.printStackTrace();
                    }
                }, e -> {
                    e.printStackTrace();
                    error("异常错误");
                });
    }

    /**
     * Sends any failure text to the ERROR case, so the toast and the hiding of the loading state
     * run on the handler thread.
     */
    private void error(String obj) {
        Message message = new Message();
        message.obj = obj;
        message.what = ERROR;
        myHandler.sendMessage(message);
    }

    /**
     * Only the message text travels to the handler.
     */
    public void sendRedTicket(SendRedTicket sendRedTicket) {
        Message message = new Message();
        message.what = SENDREDTICKET;
        message.obj = sendRedTicket.getMessage();

        myHandler.sendMessage(message);
    }
    /**
     * Posts the parsed tip result to the CLIENTDASHANGSUCCESS case, which updates the balance and
     * closes.
     */
    public void clientDaShangSuccess(DashangClick object) {
        Message message = new Message();
        message.what = CLIENTDASHANGSUCCESS;
        message.obj = object;
        myHandler.sendMessage(message);
    }

    /**
     * This method takes (book, num, id), but the service takes (book, id, num). Status 0 shows the
     * server message. On success the DashangClick is posted, and the handler updates the balance
     * and closes.
     */
    public void clientDaShang(String bookId, String num, String id) {
        RetrofitWithStringHelper.getService().clientDaShang(bookId, id, num)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(s -> {
                    if (TextUtils.isEmpty(s))
                        return;
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int status = jsonObject.getInt("status");
                        if (status == 0) {
                            error(jsonObject.getString("message"));
                            return;
                        }
                        DashangClick  object = new Gson().fromJson(s,DashangClick.class);
                        clientDaShangSuccess(object);

                    } catch (Exception ex) {
                        error("异常错误");
                        ex.printStackTrace();
                    }
                }, e -> {
                    e.printStackTrace();
                    error("异常错误");
                });
    }
    /**
     * Lists from clientGetBookDaShang for the tip and vote tabs. They stay null until a response
     * with status 1 and non-empty data arrives, so tab clicks keep requesting until then.
     */
    private List<String> dashang_data;
    private List<String> toupiao_data;
    /**
     * Stores the tip list, so later tip tab clicks skip the request.
     */
    public void clientGetBookDaShang(List<String> object) {
        dashang_data = object;
        Message message = new Message();
        message.what = clientGetRedTicketInfo;

        myHandler.sendMessage(message);
    }
    /**
     * Stores the vote list, so later vote tab opens reuse it instead of requesting.
     */
    public void clientGetBookDaShang1(List<String> object) {
        toupiao_data = object;
        Message message = new Message();
        message.what = clientGetBookDaShang1;

        myHandler.sendMessage(message);
    }

    /**
     * Callers pass bookId + "", so a null id arrives as "null" and passes the length check. Only
     * status 1 is accepted; a parse failure, null data or empty data returns without touching the
     * caches. flag "dashang" fills dashang_data, and any other flag fills toupiao_data.
     */
    public void clientGetBookDaShang(String book, String flag) {
        if (book.length() == 0) return;
        RetrofitWithStringHelper.getService().clientGetBookDaShang(book, flag)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(s -> {
                    if (TextUtils.isEmpty(s))
                        return;
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int status = jsonObject.getInt("status");
                        if (status != 1) {
                            return;
                        }
                        Log.e("clientGetBookDaShang", s);
                        Gson gson = new Gson();
                        GetBookDashang object;
                        try {
                            object = gson.fromJson(s, GetBookDashang.class);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            return;
                        }
                        if (object.getData() == null) return;
                        if (object.getData().size() == 0) return;
                        if (flag.equals("dashang")) {

                            clientGetBookDaShang(object.getData());
                        } else {
                            clientGetBookDaShang1(object.getData());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, e -> e.printStackTrace());

    }

    /**
     * Posts the parsed info to the clientGetRedTicketInfo1 case, which shows its data text.
     */
    public void clientGetRedTicketInfo(RedTicketInfo object) {
        Message message = new Message();
        message.what = clientGetRedTicketInfo1;
        message.obj = object;
        myHandler.sendMessage(message);
    }

    /**
     * Empty responses and status 0 end silently. Any other status is parsed into RedTicketInfo and
     * sent on to the handler.
     */
    public void clientGetRedTicketInfo(String book, String flag) {
        RetrofitWithStringHelper.getService().clientGetRedTicketInfo(book, flag)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(s -> {
                    if (TextUtils.isEmpty(s))
                        return;
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int status = jsonObject.getInt("status");
                        if (status == 0) {
                            return;
                        }
                        Gson gson = new Gson();
                        RedTicketInfo object;
                        object = gson.fromJson(s, RedTicketInfo.class);
                        clientGetRedTicketInfo(object);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }, e -> e.printStackTrace());
    }

    public void init() {
        Log.e("抽取Dialog", "初始化");

    }

    /**
     * Used when the tip or vote tab finds no user entity or an empty usercode.
     */
    private void openLoginWebPage() {
        Tools.openBroActivity(context, Constant.PHONE_LOGIN);
    }

    public void getClientBookInfo() {

    }

    /**
     * flag is the chosen section flag, such as "dashang", "voteredticket" or "share"; choise is
     * the title of the selected tab.
     */
    private String flag;
    private String choise;


    /**
     * Subclassing TypeToken fixes ShareInfo as its type argument, which Gson reads from the
     * generic superclass. getShareInfo passes getType to fromJson.
     */
    private static class ShareInfoType extends TypeToken<BookDetailDialog.ShareInfo> {
        final BookDetailDialog outer;

        ShareInfoType(BookDetailDialog dialog) {
            this.outer = dialog;
        }
    }
}
