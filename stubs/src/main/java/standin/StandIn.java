package standin;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.function.BiFunction;
import java.util.function.Consumer;

/**
 * Shared part of the two host stand-ins (not a real server): the console that reads lines from
 * standard input and prints, and keeps for tests, what players and servers receive.
 */
public final class StandIn {

    /** Answer of a stub for a member no caller uses. */
    public static final Object UNUSED = new Object();

    public static final List<String> seen = Collections.synchronizedList(new ArrayList<>());

    private StandIn() {
    }

    public static void show(String line) {
        seen.add(line);
        System.out.println(line);
    }

    /** Hands every console line to the host until "stop" or the end of the input. */
    public static void run(Consumer<String> host) {
        Scanner scanner = new Scanner(System.in, "UTF-8");
        String line = "";
        while (!line.equals("stop")) {
            line = scanner.hasNextLine() ? scanner.nextLine().trim() : "stop";
            if (!line.isEmpty()) {
                host.accept(line);
            }
        }
    }

    /** A plugin message read as the UTF strings it is made of. */
    public static String decode(byte[] data) {
        List<String> parts = new ArrayList<>();
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(data))) {
            while (in.available() > 0) {
                parts.add(in.readUTF());
            }
        } catch (IOException exception) {
            parts.add("<" + data.length + " bytes>");
        }
        return String.join(" ", parts);
    }

    /** An interface whose members are answered by a function; UNUSED answers throw. */
    @SuppressWarnings("unchecked")
    public static <T> T stub(Class<T> type, BiFunction<Method, Object[], Object> answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return type.getSimpleName();
                default:
                    Object result = answer.apply(method, args == null ? new Object[0] : args);
                    if (result == UNUSED) {
                        throw new UnsupportedOperationException(method.getName());
                    }
                    return result;
            }
        });
    }
}
