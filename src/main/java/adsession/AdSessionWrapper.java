/*
 * Wraps an AdSessionImpl so that starting a session and recording an impression also send the
 * matching event, with ArgChecks guards before each action.
 */
package adsession;

import adutil.ArgChecks;

public final class AdSessionWrapper
{
    private final AdSessionImpl session;

    private AdSessionWrapper(final AdSessionImpl adSession)
    {
        this.session = adSession;
    }

    public static AdSessionWrapper create(final AdSession adSession)
    {
        // The cast runs before the null check: casting null passes, but an AdSession that is not
        // an AdSessionImpl fails here with ClassCastException.
        final AdSessionImpl adSessionImpl = (AdSessionImpl) adSession;

        ArgChecks.requireNotNull(adSession, "AdSession is null");
        ArgChecks.requireNoWrapper(adSessionImpl);
        ArgChecks.requireSessionValid(adSessionImpl);

        final AdSessionWrapper adSessionWrapper = new AdSessionWrapper(adSessionImpl);

        adSessionImpl.getSessionListener().attachWrapper(adSessionWrapper);

        return adSessionWrapper;
    }

    public void startSession()
    {
        ArgChecks.requireSessionValid(session);
        ArgChecks.requireActive(session);

        if (!session.isStarted())
        {
            try
            {
                session.start();
            }
            catch (final Exception exception)
            {
                // ignored; the started check below decides whether the event is sent
            }
        }

        // Checked again after the attempt, so a session that was already started still sends the
        // start event on every call.
        if (session.isStarted())
        {
            session.sendStartEvent();
        }
    }

    public void recordImpression()
    {
        ArgChecks.requireImpressionReady(session);
        ArgChecks.requireActive(session);

        session.sendImpressionEvent();
    }
}
