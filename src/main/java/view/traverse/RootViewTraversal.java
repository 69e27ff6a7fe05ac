/*
 * Starts a traversal from the root views of the registry's visible ad session views and ignores
 * the view passed in. Each distinct root is visited once, in ascending Z order. The visitor
 * receives the wrapped delegate, which walks the children below each root. The top level is
 * described as an empty rectangle carrying the current tracked events.
 */
package view.traverse;

import android.view.View;

import adsession.AdSessionImpl;

import app.registry.Registry;
import app.util.ComponentInitializer;
import app.util.EventTracker;
import app.util.ViewUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class RootViewTraversal implements ViewTraversal {
    
    /**
     * Handed to the visitor with each root, so any descent below the roots goes through it.
     */
    private final ViewTraversal delegate;
    
    public RootViewTraversal(ViewTraversal delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public void traverse(View view, JSONObject context, ViewVisitor visitor,
            boolean applyZOrdering, boolean isAncestorsVisibleAndOnScreen) {
        ArrayList rootViews = collectRootViews();
        for (int i = 0; i < rootViews.size(); i++) {
            View rootView = (View) rootViews.get(i);
            visitor.visit(rootView, this.delegate, context, isAncestorsVisibleAndOnScreen);
        }
    }
    
    @Override
    public JSONObject describeView(View rootView) {
        JSONObject description = ComponentInitializer.createRect(0, 0, 0, 0);
        ComponentInitializer.putEvents(description, EventTracker.current());
        return description;
    }
    
    ArrayList collectRootViews() {
        ArrayList rootViews = new ArrayList();
        Registry registry = Registry.getInstance();
        // A null registry leaves the list empty, so traverse visits nothing.
        if (registry != null) {
            Collection sessions = registry.getSessions();
            // Identity map, so a root shared by several sessions is added once by reference rather
            // than by equals; its capacity is sized from the session count.
            IdentityHashMap seenRoots = new IdentityHashMap(sessions.size() * 2 + 3);
            Iterator sessionIterator = sessions.iterator();
            
            while (sessionIterator.hasNext()) {
                AdSessionImpl session = (AdSessionImpl) sessionIterator.next();
                View sessionView = session.getView();
                if (sessionView != null && ViewUtil.isVisible(sessionView)) {
                    View rootView = sessionView.getRootView();
                    if (rootView != null && !seenRoots.containsKey(rootView)) {
                        seenRoots.put(rootView, rootView);
                        float zValue = ViewUtil.zOf(rootView);
                        // Insertion from the end places a new root after every root whose Z is no
                        // greater than its own, so equal Z keeps registration order. Example:
                        // existing Z values [0, 2] and a new root at 1 put the new root at index
                        // 1.
                        int insertIndex = rootViews.size();
                        while (insertIndex > 0 && ViewUtil.zOf((View) rootViews.get(insertIndex - 1)) > zValue) {
                            insertIndex--;
                        }
                        rootViews.add(insertIndex, rootView);
                    }
                }
            }
        }
        return rootViews;
    }
}
