/* Part of the stand-in back end (see StubServer): the calls of one area of the app. */
package stubserver;

final class DealCalls {
	private DealCalls() {
	}

	static void register(StubServer s) {
	}
}
