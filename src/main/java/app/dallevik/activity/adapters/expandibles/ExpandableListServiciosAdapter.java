/*
 * Backs an expandable list in which each header string in _listDataHeader is the key for a list of
 * ContentItem children in _listDataChild; group and child positions index straight into those
 * lists. Each group row shows its title in bold and an arrow view that rotates 180 degrees when
 * the group expands and back when it collapses. getGroupView stores every row's arrow in
 * viewCollapseArray by group position, and onGroupExpanded and onGroupCollapsed look it up there
 * to animate it. The arrow's current angle is kept as a Boolean view tag, so recycled rows can be
 * put right. Child taps go to onChildClickListener.
 */
package app.dallevik.activity.adapters.expandibles;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import app.dallevik.activity.R;
import app.dallevik.activity.adapters.recyclers.RecyclerMenuAdapter.BloquesMenuAdapter;
import app.dallevik.activity.model.ContentItem;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter de lista expandible de servicios
 */
public class ExpandableListServiciosAdapter extends BaseExpandableListAdapter {

    public Context _context;
    public List<String> _listDataHeader; // header titles
    public HashMap<String, List<ContentItem>> _listDataChild;
    /**
     * Used only as action codes for animateImage; any value other than GROUP_EXPANDED is handled
     * as a collapse.
     */
    public static int GROUP_EXPANDED = 4;
    public static int GROUP_COLLAPSE = 8;
    /**
     * Maps each group position to the arrow view most recently bound for it; every getGroupView
     * call overwrites the entry for its position.
     */
    public SparseArray<View> viewCollapseArray = new SparseArray<>();
    public BloquesMenuAdapter.OnItemClickListener onChildClickListener;

    public ExpandableListServiciosAdapter(Context context, List<String> listDataHeader,
                                          HashMap<String, List<ContentItem>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    @Override
    public int getGroupCount() {
        // A null header list yields zero groups.
        return this._listDataHeader != null ? this._listDataHeader.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children are found by header title, so every header must be a key in _listDataChild; a
        // missing key makes get return null and the size call throw.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child IDs are plain positions, and hasStableIds reports false, so IDs are not
        // kept across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }

        final TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);

        final View imageView = convertView.findViewById(R.id.image_row_group);
        viewCollapseArray.put(groupPosition, imageView);
        // A recycled arrow may still hold another group's angle; match it to this group's state.
        if (Boolean.TRUE.equals(imageView.getTag(R.id.image_row_group)) != isExpanded) {
            imageView.clearAnimation();
            if (isExpanded) {
                // A zero-length 180°→180° rotation with fill-after pins the arrow at 180° without
                // any visible motion.
                RotateAnimation hold = new RotateAnimation(180.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                hold.setFillEnabled(true);
                hold.setFillAfter(true);
                hold.setDuration(0);
                imageView.startAnimation(hold);
            }
            // The tag is updated only when it was out of step, so a row that already matches keeps
            // its running animation.
            imageView.setTag(R.id.image_row_group, isExpanded);
        }
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final ContentItem childText = (ContentItem) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item, null);
        }

        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.lblListItem);

        txtListChild.setText(childText.getNombre());
        // The listener is rebound on every bind so that a recycled row reports the item it now
        // shows. onChildClickListener must be set before any child is tapped.
        convertView.setOnClickListener(v -> onChildClickListener.onClickItem(childText));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        animateImage(GROUP_EXPANDED, groupPosition);
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
        animateImage(GROUP_COLLAPSE, groupPosition);
    }

    private void animateImage(int action, int groupPosition) {

        RotateAnimation anim;

        if (action == GROUP_EXPANDED) {
            // Rotates about the view's centre (0.5, 0.5 relative to itself). Fill-after keeps the
            // end angle once the 200 ms linear animation has finished.
            anim = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            anim = new RotateAnimation(180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }

        anim.setFillEnabled(true);
        anim.setFillAfter(true);
        anim.setDuration(200);
        anim.setInterpolator(new LinearInterpolator());
        // The tag is set before the animation starts, so the next getGroupView for this row sees
        // the new angle. get returns null for a group whose row was never bound.
        viewCollapseArray.get(groupPosition).setTag(R.id.image_row_group, action == GROUP_EXPANDED);
        viewCollapseArray.get(groupPosition).startAnimation(anim);
    }

    public void setOnChildClickListener(BloquesMenuAdapter.OnItemClickListener onChildClickListener){
        this.onChildClickListener = onChildClickListener;
    }
}
