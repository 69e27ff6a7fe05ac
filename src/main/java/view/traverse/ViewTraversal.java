package view.traverse;

import android.view.View;

import org.json.JSONObject;

/**
 * Strategy for walking a view hierarchy; implementations decide which views count as children and
 * their visiting order.
 */
public interface ViewTraversal {

    /** Visitor callback used to process each visited child. */
    interface ViewVisitor {
        void visit(View view, ViewTraversal traversal, JSONObject context, boolean processChildren);
    }

    /** Traverse the view hierarchy. */
    void traverse(View view, JSONObject context, ViewVisitor visitor, boolean applyZOrdering, boolean isAncestorsVisibleAndOnScreen);

    /** Build a view description for the supplied root view. */
    JSONObject describeView(View rootView);
}
