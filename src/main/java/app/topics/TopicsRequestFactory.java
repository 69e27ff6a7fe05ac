/*
 * Returns a new builder for an Android Topics API request on each call.
 */
package app.topics;

import android.adservices.topics.GetTopicsRequest;

public abstract class TopicsRequestFactory {

    public static GetTopicsRequest.Builder newTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }
}
