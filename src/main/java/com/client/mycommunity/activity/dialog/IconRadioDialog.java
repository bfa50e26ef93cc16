/*
 * Builds an alert dialog whose body is one horizontal row of equal-width labels, each with an
 * optional icon above its text. The dialog builds the row once, in the constructor, from a copy of
 * the given IconRadio list. Each label keeps its IconRadio as its view tag. A tap on a label hands
 * that IconRadio and the dialog to the OnSelectListener.
 */
package com.client.mycommunity.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 带有小标ICON的单选的对话框.
 */
public class IconRadioDialog extends AlertDialog implements View.OnClickListener {

  private Context context;
  private OnSelectListener listener;
  private List<IconRadio> iconRadios = new ArrayList<>();

  /**
   * The items are copied, so later changes to the caller's list do not reach the dialog. The view
   * is built here, so items cannot be added after construction.
   */
  public IconRadioDialog(Context context, List<IconRadio> iconRadios) {
    super(context);
    this.context = context;
    this.iconRadios.addAll(iconRadios);
    refreshCustomView();
  }

  public IconRadioDialog(Context context, IconRadio... iconRadios) {
    this(context, Arrays.asList(iconRadios));
  }

  private View getView(IconRadio iconRadio) {
    Drawable drawable = null;
    // Zero or a negative value means no icon, and the label shows text only.
    if (iconRadio.getIconRes() > 0) {
      drawable = context.getResources().getDrawable(iconRadio.getIconRes());
      if (drawable != null) {
        // setCompoundDrawables draws with the drawable's own bounds, so without these 100x100
        // pixel bounds the icon would not show.
        drawable.setBounds(0, 0, 100, 100);
      }
    }

    TextView text = new TextView(context);
    text.setGravity(Gravity.CENTER);
    // Zero width with weight 1 splits the row evenly, e.g. three items each get a third.
    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
    params.weight = 1.0f;
    text.setLayoutParams(params);
    text.setText(iconRadio.getName());
    // The tag is how onClick finds which item was tapped.
    text.setTag(iconRadio);
    text.setOnClickListener(this);
    if (drawable != null) {
      text.setCompoundDrawables(null, drawable, null, null);
    }
    return text;
  }

  private void refreshCustomView() {
    LinearLayout linearLayout = new LinearLayout(context);
    // 20 dp turned into pixels, e.g. 40 px on a screen with density 2.0.
    int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        20, context.getResources().getDisplayMetrics());
    linearLayout.setPadding(margin, margin, margin, margin);
    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
    for (int i = 0; i < iconRadios.size(); i++) {
      IconRadio iconRadio = iconRadios.get(i);
      linearLayout.addView(getView(iconRadio));
    }
    setView(linearLayout);
  }

  public void setOnSelectListener(OnSelectListener listener) {
    this.listener = listener;
  }

  /**
   * The dialog stays open after a tap. The listener gets the dialog so it can dismiss it, and with
   * no listener a tap does nothing.
   */
  @Override public void onClick(View v) {
    IconRadio iconRadio = (IconRadio) v.getTag();
    if (listener != null) {
      listener.onSelected(this, iconRadio);
    }
  }

  public interface OnSelectListener {
    void onSelected(Dialog dialog, IconRadio iconRadio);
  }

  public static class IconRadio {
    /**
     * Only carried back to the listener; the dialog itself never reads it.
     */
    private int id;
    private String name;
    private int iconRes;

    public IconRadio(int id, String name, int iconRes) {
      this.id = id;
      this.name = name;
      this.iconRes = iconRes;
    }

    public int getId() {
      return id;
    }

    public String getName() {
      return name;
    }

    public int getIconRes() {
      return iconRes;
    }
  }
}
