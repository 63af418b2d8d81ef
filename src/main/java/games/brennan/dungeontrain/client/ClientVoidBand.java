package games.brennan.dungeontrain.client;

/**
 * The client's copy of the world's {@code startsWithTrain} flag, from the sync payload: a world without
 * the train has no bands, so the client places no spheres there.
 */
public final class ClientVoidBand {

    private static volatile boolean startsWithTrain;

    private ClientVoidBand() {}

    public static boolean startsWithTrain() {
        return startsWithTrain;
    }

    public static void update(boolean fromServer) {
        startsWithTrain = fromServer;
    }
}
