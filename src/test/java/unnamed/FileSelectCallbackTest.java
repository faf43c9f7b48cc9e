package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tencent.wework.foundation.callback.CgiError;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * FileSelectCallback is the deferred of a file pick: the picked files resolve
 * it as a list, anything that is not a file rejects it with return code 1, and only the first
 * answer counts.
 */
public class FileSelectCallbackTest {

    private static MessageFileItem file() {
        return (MessageFileItem) Proxy.newProxyInstance(MessageFileItem.class.getClassLoader(),
                new Class<?>[] {MessageFileItem.class}, (proxy, method, args) -> null);
    }

    @Test
    public void pickedFilesResolveTheCallbackAsAList() {
        FileSelectCallback callback = new FileSelectCallback();
        AtomicReference<List<MessageFileItem>> picked = new AtomicReference<>();
        callback.promise().done(picked::set);
        MessageFileItem first = file();
        MessageFileItem second = file();

        callback.onCallback(null, new Object[] {first, second});
        callback.onCallback(null, new Object[] {file()});

        assertEquals(2, picked.get().size());
        assertSame(first, picked.get().get(0));
        assertSame(second, picked.get().get(1));
    }

    @Test
    public void aResultThatIsNoFileRejectsWithCodeOne() {
        FileSelectCallback callback = new FileSelectCallback();
        AtomicReference<CgiError> error = new AtomicReference<>();
        callback.promise().fail(error::set);

        callback.onCallback(null, new Object[] {file(), "not a file"});

        assertTrue(callback.isRejected());
        assertEquals(1, error.get().errcode);
    }
}
