/*
 * Feeds an ExpandableListView from a list of heading strings and a map from each heading to its
 * child strings. A group's children are found by looking up the heading text in that map. Group
 * and child rows are both plain TextViews built by row, differing only in left indent, text size
 * and the bold heading. The constructor keeps the caller's list and map themselves, so later
 * changes to them show on the next redraw.
 */
package com.selbevio.philan.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * The drawer menu: each heading a group, with the names listed under it as its children.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<String> listDataHeader;
    private HashMap<String, List<String>> listDataChild;

    public ExpandableListAdapter(Context context, List<String> listDataHeader, HashMap<String, List<String>> listDataChild) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
    }

    @Override
    public int getGroupCount() {
        return listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A heading with no map entry counts as having no children rather than failing.
        List<String> children = listDataChild.get(listDataHeader.get(groupPosition));
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only their position within the group, so children of different groups
        // share ids; hasStableIds returning false tells the list not to rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView heading = row(convertView, 48, 16);
        heading.setTypeface(null, Typeface.BOLD);
        heading.setText((String) getGroup(groupPosition));
        return heading;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView child = row(convertView, 72, 14);
        child.setText((String) getChild(groupPosition, childPosition));
        return child;
    }

    private TextView row(View convertView, int indentDp, int textSp) {
        // A recycled row is reused only when it is a TextView, and every styling call below runs
        // on it again.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Padding is given in dp and scaled by the screen density: at density 2.0 a child's 72 dp
        // indent becomes 144 px and the 12 dp top and bottom become 24 px, with the int cast
        // dropping any fraction.
        row.setPadding((int) (indentDp * density), (int) (12 * density), (int) (16 * density), (int) (12 * density));
        // The size is in sp, so it also follows the user's font scale.
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSp);
        row.setTextColor(Color.BLACK);
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
