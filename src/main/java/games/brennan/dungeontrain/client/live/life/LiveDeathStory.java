package games.brennan.dungeontrain.client.live.life;

/** How a life's broadcast ended, which picks the death page's wording, and the stream's delay. */
public final class LiveDeathStory {

    /** The story of a life's broadcast. */
    public enum Story {
        /** The death went out on air, and people were there for it. */
        TO_THE_END,
        /** The stream had stopped before the death. */
        ENDED_EARLY,
        /** A viewer had taken the stream over before the death. */
        TAKEN,
        /** Nobody saw it: never on air, or on air without a single moment or photo. */
        NOBODY
    }

    private LiveDeathStory() {}

    public static Story story(LiveLifeStats s) {
        if (!s.diedOnAir() && !s.takenBy().isEmpty()) return Story.TAKEN;
        if (!s.diedOnAir() && s.lastStopMs() > 0) return Story.ENDED_EARLY;
        if (!s.diedOnAir() || s.moments() + s.photos() == 0) return Story.NOBODY;
        return Story.TO_THE_END;
    }

    /** The stream's delay: viewers are three segments behind, two with {@code quicker} streams. */
    public static int delaySeconds(int segmentSeconds, boolean quicker) {
        return segmentSeconds * (quicker ? 2 : 3);
    }
}
