/*
 * Builds a legend panel inside a ChartView with one row per segment of the view's ColorScheme,
 * each row a colored or bitmap square and a text naming the segment. setVisible must run first
 * because it creates the panel that updata and p_onSize fill. updata drops the current rows and
 * rebuilds them at once when a size is known, or sets needsRelayout so the next p_onSize does it.
 * Sizes come from the view's current width and height, and the style setters take effect at the
 * next rebuild.
 */
package com.torrerio.mapping.imChart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ChartLegend {

	private Context context;
	private ChartView chartView;
	private LinearLayout layout;

	/**
	 * -1 means derive it from item width in p_onSize; once derived it is kept for later rebuilds.
	 */
	private int fontSize = -1;
	private float density = 1;

	private boolean visible = true;
	private boolean horizontal = true;

	private int alignment = BOTTOMRIGHT; // 显示位置

	private int fontColor = Color.BLACK;
	private int backGroundColor = 0xC8C0C0C0;

	public static final int BOTTOMLEFT = 0;
	public static final int BOTTOM = 1;
	public static final int BOTTOMRIGHT = 2;
	public static final int LEFT = 3;
	public static final int RIGHT = 4;
	public static final int TOPLEFT = 5;
	public static final int TOP = 6;
	public static final int TOPRIGHT = 7;

	private ArrayList<LinearLayout> legendLayouts = new ArrayList<LinearLayout>();
	private boolean needsRelayout = false;
	
	/**
	 * Both stay 0 until the first p_onSize, which updata reads as the chart not being laid out
	 * yet.
	 */
	private int legendWidth = 0;
	private int legendHeight = 0;

	public ChartLegend(Context context, ChartView ctview) {
		this.context = context;
		this.chartView = ctview;
		density = context.getResources().getDisplayMetrics().density;
	}

	/**
	 * The panel is created once, with the background color current at that moment; later
	 * setBackGroundColor calls do not repaint it.
	 */
	public void setVisible(boolean flag) {
		if (layout == null) {
			layout = new LinearLayout(context);
			layout.setBackgroundColor(backGroundColor);
			chartView.addView(layout);
		}
		if (flag) {
			layout.setVisibility(View.VISIBLE);
		} else {
			layout.setVisibility(View.GONE);
		}
		visible = flag;

	}

	public boolean getVisible() {
		return visible;
	}

	public void setOrient(boolean orient) {
		horizontal = orient;
		updata();
	}

	// 默认为薄饼宽的1.5%
	public void setFontSize(int font_dp) {
		int f = font_dp;
		fontSize = f;
	}

	public void setBackGroundColor(int color) {
		backGroundColor = color;
	}

	public void setFontColor(int color) {
		fontColor = color;
	}

	public void setAlignment(int align) {
		alignment = align;
	}

	/**
	 * layout must already exist, so setVisible has to run first.
	 */
	public void updata() {
		for (int i = 0; i < legendLayouts.size(); i++) {
			LinearLayout l = (LinearLayout) legendLayouts.get(i);
			layout.removeView(l);
		}

		// 如果图表没有展开显示，先记录下，等展开后在重新计算
		if (legendWidth == 0 && legendHeight == 0) {
			needsRelayout = true;
		} else {
			// Emptying the list makes p_onSize rebuild.
			legendLayouts.clear();
			p_onSize();
		}
	}

	public void p_onSize() {

		if (legendLayouts.size() == 0 || needsRelayout) {

			needsRelayout = false;
			int width = chartView.getWidth();
			int height = chartView.getHeight();

			ColorScheme colorScheme = chartView.getColorScheme();

			// row is used as a divisor below, so the scheme needs at least one segment value.
			int row = colorScheme.getSegmentValue().length; // 总项目列数
			// E.g. a 1000x600 view with 6 segments: width 90, height 90*1.6*1 = 144, gap
			// (int)(24*0.15) = 3, item height (144-21)/6 = 20, item width 90-6 = 84.
			legendWidth = (int) (Math.min(height, width) * 0.15);
			legendHeight = (int) (legendWidth * 1.6 * ((row / 6.0)));

			int gap = (int) ((float) legendHeight / row * 0.15); // 两个条目之间的间隔
			int lH = (int) ((legendHeight - (row + 1) * gap) / row);
			int lW = legendWidth - gap * 2;

			if (fontSize == -1) {
				// With item width 84 and density 2: 84/2*10*0.015 = 6.3, kept as 6; TextView reads
				// it as scaled pixels.
				fontSize = (int) (lW / density * 10f * 0.015); // 正常情况下不会为负
			}

			layout.setOrientation(LinearLayout.VERTICAL);

			// With horizontal false the items sit side by side in one row, each one item wide,
			// with one gap above and below.
			if (!horizontal) {

				legendWidth = lW * row;
				legendHeight = (int) (gap * 2 + lH);
				layout.setOrientation(LinearLayout.HORIZONTAL);
			}

			applyLayoutParams();

			for (int i = 0; i < row; i++) {

				LinearLayout ll = new LinearLayout(context);
				legendLayouts.add(ll);

				ll.setOrientation(LinearLayout.HORIZONTAL);

				LinearLayout.LayoutParams itemLP = new LinearLayout.LayoutParams(
						lW, lH);

				itemLP.setMargins(gap, gap, gap, 0);
				if (!horizontal) {
					itemLP.setMargins(0, gap, 0, gap);
				}

				ll.setBackgroundColor(Color.TRANSPARENT);
				ll.setLayoutParams(itemLP);  

				Button symbol = new Button(context);
				LinearLayout.LayoutParams symbolLP = new LinearLayout.LayoutParams(
						lH, LinearLayout.LayoutParams.MATCH_PARENT);

				symbol.setLayoutParams(symbolLP);

				// Symbol bitmaps, when present, replace the flat scheme color for item i.
				if (colorScheme.getSymbol() == null)
					symbol.setBackgroundColor(colorScheme.getColors()[i].getRGBA());
				else {
					Bitmap bitmap = colorScheme.getSymbol()[i];
					symbol.setBackgroundDrawable(new BitmapDrawable(bitmap));
				}

				String curName = null;
				// Without segment labels, item i reads as its value up to the next value, and the
				// last one as greater than its value.
				if (colorScheme.getSegmentLable() != null && colorScheme.getSegmentLable().length != 0)
					curName = colorScheme.getSegmentLable()[i];
				else if (i + 1 < row) {
					curName = String.valueOf(colorScheme.getSegmentValue()[i]) + "-"
							+ String.valueOf(colorScheme.getSegmentValue()[i + 1]);
				} else {
					curName = ">" + String.valueOf(colorScheme.getSegmentValue()[i]);
				}

				colorScheme.getSegmentValue();

				TextView name = new TextView(context);
				name.setBackgroundColor(Color.TRANSPARENT);
				name.setTextSize(fontSize);
				name.setTextColor(fontColor);
				name.setGravity(Gravity.CENTER);

				LinearLayout.LayoutParams nameLP = new LinearLayout.LayoutParams(
						lW - lH, LinearLayout.LayoutParams.MATCH_PARENT);
				name.setLayoutParams(nameLP);
				name.setText(curName);

				ll.addView(symbol);
				ll.addView(name);

				layout.addView(ll);
			}

		}

	}

	/**
	 * Unknown alignment values add no rules, which leaves the panel at the parent's top left.
	 */
	private void applyLayoutParams() {

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				legendWidth, legendHeight);

		if (alignment == RIGHT) {

			lp.addRule(RelativeLayout.CENTER_VERTICAL,
					RelativeLayout.TRUE);

			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		} else if (alignment == BOTTOMLEFT) {
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		} else if (alignment == BOTTOM) {
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			lp.addRule(RelativeLayout.CENTER_HORIZONTAL,
					RelativeLayout.TRUE);

		} else if (alignment == BOTTOMRIGHT) {
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		} else if (alignment == LEFT) {

			lp.addRule(RelativeLayout.CENTER_VERTICAL,
					RelativeLayout.TRUE);

			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		} else if (alignment == TOPLEFT) {
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		} else if (alignment == TOP) {
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL,
					RelativeLayout.TRUE);
		} else if (alignment == TOPRIGHT) {
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}

		layout.setLayoutParams(lp);
	}

	/**
	 * The parent is cast to RelativeLayout; once layout is null, a later setVisible builds a fresh
	 * panel.
	 */
	public void dispose() {

		if (layout != null) {
			layout.removeAllViews();

			ViewParent vP = layout.getParent();
			if (vP != null) {
				((RelativeLayout) vP).removeView(layout);
			}
			layout = null;
		}

	}

}
