// Stand-in for the app's backend server (the real one can't be had): the socket.io namespace /nightly.
package stub.backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import java.util.Map;
import stub.backend.State.Room;

/**
 * A client emits "authorization" (access token) and "room" (room id, joined when the user is a member). Each new
 * message of a room goes as event "broadcast", the message as a JSON string, to every client signed in as a member
 * of the room or joined to it.
 */
final class Hub {
    private final State st;
    private final SocketIONamespace ns;
    private final Gson gson = new Gson();

    Hub(State st, int port) {
        this.st = st;
        Configuration c = new Configuration();
        c.setHostname("127.0.0.1");
        c.setPort(port);
        SocketIOServer server = new SocketIOServer(c);
        ns = server.addNamespace("/nightly");
        ns.addEventListener("authorization", String.class, (client, token, ack) -> {
            synchronized (st) {
                String userId = st.tokens.get(token);
                if (userId != null) client.set("user", userId);
                else client.del("user");
            }
        });
        ns.addEventListener("room", String.class, (client, roomId, ack) -> {
            synchronized (st) {
                Room room = st.rooms.get(roomId);
                String userId = client.has("user") ? client.get("user") : null;
                if (room != null && room.members.contains(userId)) client.joinRoom(roomId);
            }
        });
        server.start();
    }

    /** Called under the state lock. */
    void broadcast(Room room, Map<String, Object> message) {
        String json = gson.toJson(message);
        for (SocketIOClient client : ns.getAllClients()) {
            String userId = client.has("user") ? client.get("user") : null;
            if (room.members.contains(userId) || client.getAllRooms().contains(room.id)) client.sendEvent("broadcast", json);
        }
    }
}
