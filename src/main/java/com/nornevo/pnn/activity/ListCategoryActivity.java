/*
 * Shows the saved category list, lets the user open a category or the main page, and lets them
 * reorder categories by dragging before saving the new order. FLAG_intoPage carries the page the
 * caller was on: 0 is the main page and n is list row n-1, so the adapter receives FLAG_intoPage-1
 * as the row to mark. Edit mode, entered by doEdit and left by doSave, enables dragging and blocks
 * navigation, while the drop listener keeps FLAG_intoPage on the same category as rows move.
 * doSave writes the order as a JSON array to the shared preference and restarts HomeActivity with
 * the page position.
 */
package com.nornevo.pnn.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.mobeta.android.dslv.DragSortListView;
import com.nornevo.pnn.R;
import com.nornevo.pnn.adapter.ListCategoryAdapter;
import com.nornevo.pnn.PnnApplication;
import com.nornevo.pnn.global.PNNPreference;
import com.nornevo.pnn.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class ListCategoryActivity extends AppCompatActivity {
    @Bind(R.id.top_bar)
    RelativeLayout mTop_bar;
    @Bind(R.id.category_main_layout)
    RelativeLayout mCategory_main_layout;
    @Bind(R.id.tab_list_category)
    DragSortListView mTabListView;
    @Bind(R.id.top_edit)
    TextView mTop_edit;
    @Bind(R.id.top_save)
    TextView mTop_save;
    @Bind(R.id.category_main_btn)
    TextView mCategory_main_btn;
    @Bind(R.id.main_tag)
    ImageView mMain_tag;
    private ArrayList<String> mCategory = new ArrayList<String>();
    private ListCategoryAdapter mAdapter;
    /**
     * True between doEdit and doSave; while set, row and main-page taps do nothing and the adapter
     * is built in its edit form.
     */
    private boolean TAG_Edit_ON = false;
    /**
     * Page index passed by the caller: 0 for the main page, otherwise list row plus one. The drop
     * listener updates it so doSave reports the category's moved position.
     */
    private int FLAG_intoPage = 0;
    private Tracker mTracker;

    @Override
    public void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @OnClick(R.id.category_main_btn)
    public void gotoMainPage() {
        // Ignored in edit mode, so a tap during reordering does nothing. The extra value 0 selects
        // the main page, matching the 0 convention of FLAG_intoPage.
        if (TAG_Edit_ON == false) {
            finish();
            Intent intent = new Intent();
            intent.putExtra("select_category", 0);
            intent.setClass(this, HomeActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.top_edit)
    public void doEdit(){
        mTop_save.setVisibility(View.VISIBLE);
        mTop_edit.setVisibility(View.GONE);
        mCategory_main_layout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mTabListView.setDragEnabled(true);
        TAG_Edit_ON = true;
        // A new adapter is needed because the edit flag is fixed at construction; FLAG_intoPage-1
        // is the row to mark, which is -1 when the main page is current.
        mAdapter = new ListCategoryAdapter(this,mCategory, FLAG_intoPage-1, TAG_Edit_ON);
        mTabListView.setAdapter(mAdapter);
    }

    @OnClick(R.id.top_save)
    public void doSave(){
        TAG_Edit_ON = false;
        ArrayList<String> mSave_Category = new ArrayList<>();
        // Reads the adapter's current order, which includes every drop since doEdit, into a new
        // list before rebuilding the adapter in normal mode.
        int items_count = mAdapter.getCount();
        for(int j=0;j<items_count;j++){
            mSave_Category.add((String) mAdapter.getItem(j));
        }
        mAdapter = new ListCategoryAdapter(this,mSave_Category, FLAG_intoPage-1, TAG_Edit_ON);
        mTabListView.setAdapter(mAdapter);

        mTop_edit.setVisibility(View.VISIBLE);
        mTop_save.setVisibility(View.GONE);
        mTabListView.setDragEnabled(false);
        Gson gson=new GsonBuilder().create();
        // Gson turns the string list into a JSON array such as ["A","B"], the same form onCreate
        // parses back with a List<String> type token.
        JsonArray json_arr=gson.toJsonTree(mSave_Category).getAsJsonArray();

        PNNPreference.getInstance().setJsonCategory(json_arr.toString());

        finish();
        Intent intent = new Intent();
        intent.putExtra("more_text_position", FLAG_intoPage);
        // These flags clear the task, so the new HomeActivity starts alone and reads
        // more_text_position, the page index as shifted by any drops.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClass(this, HomeActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.top_cancel)
    public void doFinishSetActivity() {
        // Save-button visibility stands in for edit mode here, since doEdit and doSave toggle it
        // together with TAG_Edit_ON. With edits pending, a confirmation dialog appears instead of
        // closing.
        if (mTop_save.getVisibility() == View.VISIBLE) {
            showSaveDialog();
        } else {
            finish();
            overridePendingTransition(R.anim.slide_out_up, R.anim.fade_out);
        }
    }

    @OnClick(R.id.top_logo)
    public void top_logoFinishSetActivity(){
        doFinishSetActivity();
    }

    @OnItemClick(R.id.tab_list_category)
    public void gotoSelectCategory(int position) {
        if (TAG_Edit_ON) {
            return;
        }
        finish();
        Intent intent = new Intent();
        // List positions are shifted by one because 0 is reserved for the main page, so tapping
        // row 2 sends select_category 3.
        intent.putExtra("select_category", position + 1);
        intent.setClass(this, HomeActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // Must run right after setContentView and before any bound field is used below.
        ButterKnife.bind(this);

        PnnApplication application = (PnnApplication) getApplication();
        mTracker = application.getDefaultTracker();


        setTopBarColor();
        mTop_save.setVisibility(View.GONE);

        // A missing extra defaults to 0, which is treated as the main page being current.
        FLAG_intoPage = getIntent().getIntExtra("FLAG_intoPage", 0);

        mCategory_main_btn.setTypeface(PnnApplication.NotoText_Regular);
        mCategory_main_btn.setIncludeFontPadding(false);
        mTop_save.setTypeface(PnnApplication.NotoText_Regular);
        mTop_save.setIncludeFontPadding(false);
        mTop_edit.setTypeface(PnnApplication.NotoText_Regular);
        mTop_edit.setIncludeFontPadding(false);
        // On the main page, the main button and tag icon take the app color; otherwise the icon
        // uses the plain list text color.
        if (FLAG_intoPage == 0) {
            mCategory_main_btn.setTextColor(PNNPreference.getInstance().getAppColor());
            mMain_tag.setImageDrawable(Utility.drawColor(this, R.drawable.icon_tag_24dp));
        } else {
            mMain_tag.setImageDrawable(Utility.generateIcon(this, R.drawable.icon_tag_24dp, R.color.list_category_text));
        }
        // Restores the order that doSave wrote; the TypeToken keeps the element type as String.
        mCategory = new Gson().fromJson(PNNPreference.getInstance().getJsonCategory(), new TypeToken<List<String>>() {}.getType());

        mAdapter = new ListCategoryAdapter(this,mCategory, FLAG_intoPage-1, TAG_Edit_ON);
        mTabListView.setAdapter(mAdapter);
        mTabListView.setDropListener(onDrop);
    }
    /**
     * Any app color other than the three listed ones falls back to the brown top bar.
     */
    private void setTopBarColor(){
        if (PNNPreference.getInstance().getAppColor() == PnnApplication.mOhgirl_orange) {
            mTop_bar.setBackgroundColor(ContextCompat.getColor(this, R.color.ohgirl_topbar_orange));
        } else if(PNNPreference.getInstance().getAppColor() == PnnApplication.mOhgirl_purple) {
            mTop_bar.setBackgroundColor(ContextCompat.getColor(this, R.color.ohgirl_topbar_purple));
        } else if (PNNPreference.getInstance().getAppColor() == PnnApplication.mOhgirl_blue) {
            mTop_bar.setBackgroundColor(ContextCompat.getColor(this, R.color.ohgirl_topbar_blue));
        }else{
            mTop_bar.setBackgroundColor(ContextCompat.getColor(this, R.color.ohgirl_topbar_brown));
        }
    }

    private void showSaveDialog() {
        // material-dialogs 0.8 runs on the support library: the same dialog from AppCompat
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.list_category_dialog_title)
                .setPositiveButton(R.string.list_category_save_OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming leaves through the back action without calling doSave, so the
                        // dragged order is not written to preferences.
                        onBackPressed();
                    }
                })
                .setNegativeButton(R.string.list_category_save_cancel, null)
                .setCancelable(false)
                .show();
        // The dialog's buttons exist only after show(), so their colors are set afterwards.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.post_title));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.post_title));
    }

    // Moves the dragged item and keeps the current page index following it
    private DragSortListView.DropListener onDrop =
            new DragSortListView.DropListener() {
                @Override
                public void drop(int from, int to) {
                    // Equal positions mean the row was dropped back in place, so the list is left
                    // as it is.
                    if (from != to) {
                        String item = (String) mAdapter.getItem(from);
                        mAdapter.remove(from);
                        mAdapter.insert(to, item);
                    }
                    // The row being viewed follows the drag, whether it is dragged itself or
                    // shifted by another row moving across it.
                    int current = FLAG_intoPage-1;
                    if(current == from){
                        FLAG_intoPage = to+1;
                    } else if (from < current && to >= current) {
                        FLAG_intoPage--;
                    } else if (from > current && to <= current) {
                        FLAG_intoPage++;
                    }
                }
            };
}
