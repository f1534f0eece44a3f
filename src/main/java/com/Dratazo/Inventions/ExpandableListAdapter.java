/*
 * Feeds an ExpandableListView from two parallel inputs: a String array of headers and a list of
 * QuoteData records matched to them by index. Group rows show the header text, and child lookups
 * and child rows read quotes at groupPosition, so the list needs at least as many records as there
 * are headers.
 */
package com.Dratazo.Inventions;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One group per invention name, in list order; its one child shows that record's year, inventor
 * and details.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private String[] listheader;
    private ArrayList<QuoteData> quotes;

    public ExpandableListAdapter(Context context, String[] listheader, ArrayList<QuoteData> quotes) {
        this.context = context;
        this.listheader = listheader;
        this.quotes = quotes;
    }

    @Override
    public int getGroupCount() {
        return listheader.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, so childPosition is always 0 below and plays no part
        // in picking the record.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listheader[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return quotes.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds reports false; the child id is 0 in
        // every group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list passes one and inflates otherwise; both platform
        // layouts have a TextView root, which the cast relies on.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        ((TextView) convertView).setText(listheader[groupPosition]);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        QuoteData quote1 = quotes.get(groupPosition);
        ((TextView) convertView).setText(Html.fromHtml("<b>" + "Year      : " + "</b>" + " " + quote1.year + "<br>"
                + "<b>" + "Inventor  : " + "</b>" + " " + quote1.inventor + "<br>"
                + "<b>" + "Details   : " + "</b>" + " " + quote1.details));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
