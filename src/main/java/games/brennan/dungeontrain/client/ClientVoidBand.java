package games.brennan.dungeontrain.client;

/**
 * The client's copy of the world flag {@code startsWithTrain} (see
 * {@link games.brennan.dungeontrain.world.DungeonTrainWorldData}), received in the sync payload. A world
 * that does not start with the train has no bands, only the void of plain land, so the client places no
 * spheres there either. False until the server says otherwise.
 */
public final class ClientVoidBand {

    private static volatile boolean startsWithTrain;

    private ClientVoidBand() {}

    /** Whether the world the client is in starts with the train. */
    public static boolean startsWithTrain() {
        return startsWithTrain;
    }

    /** Stores the flag the server sent. */
    public static void update(boolean fromServer) {
        startsWithTrain = fromServer;
    }
}
