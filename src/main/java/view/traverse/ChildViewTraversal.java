/*
 * Visits the direct children of an Android ViewGroup, either in child index order or grouped by
 * ascending Z, and passes each child together with this traversal to the visitor, which can
 * recurse further. Views that are not groups have no children and are skipped. It also describes a
 * view as its on-screen rectangle. The location buffer is reused on every call, so one instance
 * serves one thread at a time.
 */
package view.traverse;

import android.view.View;
import android.view.ViewGroup;

import app.util.ComponentInitializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ChildViewTraversal implements ViewTraversal {
    /**
     * getLocationOnScreen writes screen x and y into indices 0 and 1 of this buffer.
     */
    private final int[] location = new int[2];
    
    @Override
    public void traverse(View view, JSONObject context, ViewVisitor visitor,
            boolean applyZOrdering, boolean isAncestorsVisibleAndOnScreen) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        
        ViewGroup group = (ViewGroup) view;
        if (applyZOrdering) {
            this.traverseByZ(group, context, visitor, isAncestorsVisibleAndOnScreen);
        } else {
            this.traverseChildren(group, context, visitor, isAncestorsVisibleAndOnScreen);
        }
    }
    
    @Override
    public JSONObject describeView(View rootView) {
        // A null view yields an all-zero rectangle instead of failing.
        if (rootView == null) {
            return ComponentInitializer.createRect(0, 0, 0, 0);
        }
        int width = rootView.getWidth();
        int height = rootView.getHeight();
        rootView.getLocationOnScreen(this.location);
        return ComponentInitializer.createRect(this.location[0], this.location[1], width, height);
    }
    
    private void traverseChildren(ViewGroup group, JSONObject context,
            ViewVisitor visitor, boolean isAncestorsVisibleAndOnScreen) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View childView = group.getChildAt(i);
            visitor.visit(childView, this, context, isAncestorsVisibleAndOnScreen);
        }
    }
    
    private void traverseByZ(ViewGroup group, JSONObject context,
            ViewVisitor visitor, boolean isAncestorsVisibleAndOnScreen) {
        // Children are bucketed by Z in child order, so children with equal Z keep their index
        // order inside a bucket.
        HashMap zGroups = new HashMap();
        for (int i = 0; i < group.getChildCount(); i++) {
            View childView = group.getChildAt(i);
            // Boxed so it can key the map; equal floats share one bucket.
            Float zValue = (Float) childView.getZ();
            ArrayList childList = (ArrayList) zGroups.get(zValue);
            if (childList == null) {
                childList = new ArrayList();
                zGroups.put(zValue, childList);
            }
            childList.add(childView);
        }
        
        ArrayList zValues = new ArrayList(zGroups.keySet());
        // Ascending sort visits the lowest Z first: children with Z values 2, 0, 2 are visited in
        // the order index 1, index 0, index 2.
        Collections.sort(zValues);
        
        Iterator zIterator = zValues.iterator();
        while (zIterator.hasNext()) {
            Float zValue = (Float) zIterator.next();
            ArrayList childList = (ArrayList) zGroups.get(zValue);
            Iterator childIterator = childList.iterator();
            while (childIterator.hasNext()) {
                View childView = (View) childIterator.next();
                visitor.visit(childView, this, context, isAncestorsVisibleAndOnScreen);
            }
        }
    }
}
