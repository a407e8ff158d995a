// Part of the backend stand-in (stubs/server): its in-memory data. Everything sits in JDK collections under one
// root kept by the platform MBean server, so each class loader Robolectric loads this class in sees the same data.
// Tests may read it, and may set a user paid here (no endpoint ever does).
package stubserver;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

public final class Store {

    public interface RootMBean {
        Map<String, Object> getRoot();
    }

    public static final class Root implements RootMBean {
        private final Map<String, Object> root = new ConcurrentHashMap<>();

        public Map<String, Object> getRoot() {
            return root;
        }
    }

    private static final Map<String, Object> ROOT = root();

    private Store() {
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> root() {
        try {
            MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
            ObjectName name = new ObjectName("stubserver:type=Store");
            synchronized (mbs) {
                if (!mbs.isRegistered(name)) mbs.registerMBean(new StandardMBean(new Root(), RootMBean.class), name);
            }
            return (Map<String, Object>) mbs.getAttribute(name, "Root");
        } catch (JMException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Requests are answered one at a time under this lock; take it too when changing data from a test. */
    public static Object lock() {
        return ROOT;
    }

    /**
     * A table of rows (field -> text) by key: "users" (by lower-case email), "logs" (by "uid-id"), "foods" (by
     * server id), "workouts" (by "uid-id"), "premium", "sent" (by address: the last code or password mailed).
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Map<String, String>> table(String name) {
        return (Map<String, Map<String, String>>) ROOT.computeIfAbsent("table." + name, k -> new ConcurrentHashMap<>());
    }

    /** Settings the handlers answer from, as rows: "control" (getControl.php), "support" (help channels). */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> config(String name) {
        return (List<Map<String, String>>) ROOT.computeIfAbsent("config." + name, k -> new CopyOnWriteArrayList<>());
    }

    /** Uploaded files by name, e.g. "ProfilePic/<uid>-Img.jpg". */
    @SuppressWarnings("unchecked")
    public static Map<String, byte[]> files() {
        return (Map<String, byte[]>) ROOT.computeIfAbsent("files", k -> new ConcurrentHashMap<>());
    }

    /** 1, 2, 3, ... per counter name. */
    public static long next(String counter) {
        return ((AtomicLong) ROOT.computeIfAbsent("counter." + counter, k -> new AtomicLong())).incrementAndGet();
    }

    /** Rows of a table whose field equals value, ordered by their numeric "id" (or "uid-id") part. */
    public static List<Map<String, String>> select(String table, String field, String value) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : table(table).values()) if (value.equals(row.get(field))) out.add(row);
        out.sort((a, b) -> Long.compare(number(a.get("id")), number(b.get("id"))));
        return out;
    }

    private static long number(String id) {
        String n = id == null ? "" : id.replaceAll(".*-", "");
        return n.matches("\\d{1,18}") ? Long.parseLong(n) : 0;
    }

    /** Test use only: records a paid period for the user (dates "yyyy-MM-dd"); getPremium.php then returns it. */
    public static void setPremium(String uid, String startDate, String endDate, String period, String support) {
        synchronized (lock()) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("id", String.valueOf(next("premium")));
            row.put("unique_id", uid);
            row.put("start_date", startDate);
            row.put("end_date", endDate);
            row.put("period", period);
            row.put("support", support);
            table("premium").put(row.get("id"), row);
        }
    }

    /** The last one-time code or password the stand-in would have sent to this email address, or null. */
    public static String lastSent(String address) {
        Map<String, String> row = table("sent").get(address.toLowerCase());
        return row == null ? null : row.get("text");
    }
}
