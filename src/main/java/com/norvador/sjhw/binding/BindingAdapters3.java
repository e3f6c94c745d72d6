/*
 * Data binding adapters that map layout attributes to view state: visibility from lists or
 * booleans, selection, heritage level and category codes to Chinese labels, cursor placement, and
 * a horizontal tag list. Each is a static method that the binding library calls with the current
 * attribute value, and none of them keeps state between calls.
 */
package com.norvador.sjhw.binding;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.TagFilterItem;

import java.util.List;

import common.lang.text.util.StringUtils;

public class BindingAdapters3 {

    /**
     * Shares the isVisible attribute with the boolean overload, and binding picks one by the bound
     * expression's type; a null or empty list hides the view with GONE.
     */
    @BindingAdapter("isVisible")
    public static void setVisibilityByList(View v, List list){
        v.setVisibility(list != null && list.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * true removes the view from layout with GONE; false shows it.
     */
    @BindingAdapter("isGone")
    public static void setGone(View view, boolean b){
        view.setVisibility(b?View.GONE:View.VISIBLE);
    }

    /**
     * true shows the view; false makes it INVISIBLE, so it still takes its layout space.
     */
    @BindingAdapter("isInvisible2")
    public static void setInvisible( View view, boolean b){
        view.setVisibility(b? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * false uses GONE, unlike isInvisible2, which keeps the space.
     */
    @BindingAdapter("isVisible")
    public static void setVisible(View v, boolean b){ v.setVisibility(b?View.VISIBLE:View.GONE); }

    /**
     * setSelected and isSelected are two attribute names for the same View.setSelected call, so
     * layouts may use either one.
     */
    @BindingAdapter("setSelected")
    public static void setSelectedState(View view, boolean b){
        view.setSelected(b);
    }

    @BindingAdapter("isSelected")
    public static void setSelectedFlag(View view, boolean b){
        view.setSelected(b);
    }

    /**
     * Maps level codes to labels, for example PROVINCE gives 省级; empty input clears the text, and
     * an unknown code leaves whatever text the view already had.
     */
    @BindingAdapter("heritageLevelName")
    public static void setHeritageLevelName(TextView view, String level){
        if(TextUtils.isEmpty(level)){
            view.setText("");
            return;
        }
        switch (level){
            case "COUNTY":
                view.setText("国家级");
                break;
            case "PROVINCE":
                view.setText("省级");
                break;
            case "CITY":
                view.setText("市级");
                break;
            case "AREA":
                view.setText("县级");
                break;
        }
    }

    /**
     * Maps category codes to Chinese category names; empty input clears the text, and codes
     * outside the ten listed cases leave the previous text unchanged.
     */
    @BindingAdapter("heritageType")
    public static void setHeritageType(TextView view, String type){
        if(TextUtils.isEmpty(type)){
            view.setText("");
            return;
        }
        switch (type){
            case "FOLK_CULTURE":
                view.setText("民俗");
                break;
            case "FINE_ART":
                view.setText("传统美术");
                break;
            case "LITERATURE":
                view.setText("民间文学");
                break;
            case "ACROBATICS":
                view.setText("传统体育、游艺与杂技");
                break;
            case "MEDICINE":
                view.setText("传统医药");
                break;
            case "SKILL":
                view.setText("传统技艺");
                break;
            case "CHINESE_FOLK_ART":
                view.setText("曲艺");
                break;
            case "DANCE":
                view.setText("传统舞蹈");
                break;
            case "MUSIC":
                view.setText("传统音乐");
                break;
            case "DRAMA":
                view.setText("传统戏剧");
                break;
        }
    }

    /**
     * Runs with each new bound string and puts the cursor after the last character; for example,
     * text "abc" gives selection 3. Empty text is skipped, and exceptions from setSelection are
     * swallowed.
     */
    @BindingAdapter("editTextSelection")
    public static void setEditTextSelection(EditText editText, String s){
        if(!TextUtils.isEmpty(editText.getText())){
            try {
                editText.setSelection(Math.max(0, editText.getText().length()));
            }catch (Exception e){}
        }
    }

    /**
     * All three attributes are required by default. Empty tags hide the RecyclerView; otherwise
     * each binding builds a fresh adapter from the comma-separated string, so earlier items never
     * linger.
     */
    @BindingAdapter({"tags", "curTag", "onClickPresenter"})
    public static void setTagList(RecyclerView rv, String tags, String curTag, ItemClickListener clickPresenter){
        if(StringUtils.isEmpty(tags)){
            rv.setVisibility(View.GONE);
        }else {
            rv.setVisibility(View.VISIBLE);
            LoadMoreAdapter adapter = new LoadMoreAdapter<TagFilterItem>() {};

            // Split on commas without trimming: "a,b" gives two cells, "a, b" keeps the space in "
            // b", and each cell compares itself against curTag.
            String[] tagArr = tags.split(",");
            for (String tag : tagArr) {
                // Items are added before the adapter is attached; the notifyDataSetChanged at the
                // end refreshes the list once.
                adapter.addItem(new TagFilterItem(tag, curTag),false);
            }

            // Two rows scrolling horizontally, so tags fill column by column; for example, five
            // tags take three columns.
            rv.setLayoutManager(new GridLayoutManager(rv.getContext(), 2, GridLayoutManager.HORIZONTAL, false));
            rv.setAdapter(adapter);
            // Lets the RecyclerView re-measure itself when its content changes.
            rv.setHasFixedSize(false);

            // Tag clicks are forwarded to the bound presenter.
            adapter.setOnItemClickListener(clickPresenter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Like heritageLevelName, but it also sets a per-level background drawable; empty input clears
     * both text and background, and unknown codes leave both as they were.
     */
    @BindingAdapter("heritageLevel")
    public static void setHeritageLevel(TextView v, String level){
        if(TextUtils.isEmpty(level)){
            v.setText("");
            v.setBackground(null);
            return;
        }
        switch (level){
            case "COUNTY":
                v.setText("国家级");
                v.setBackgroundResource(R.drawable.bg_tag_guojia);
                break;
            case "PROVINCE":
                v.setText("省级");
                v.setBackgroundResource(R.drawable.bg_tag_shengji);
                break;
            case "CITY":
                v.setText("市级");
                v.setBackgroundResource(R.drawable.bg_tag_shijixian);
                break;
            case "AREA":
                v.setText("县级");
                v.setBackgroundResource(R.drawable.bg_tag_xianji);
                break;
        }
    }

}
