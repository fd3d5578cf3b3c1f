/*
 * The start command's entry (run by ./start): launches the app on the phone stand-in (Phone) with the
 * stub server behind it, then plays a steps file, one user action a line, and after each step writes
 * what the screen shows: its visible texts (target/start/NN.txt, also printed) and a picture (NN.png).
 * While a web page is open, its visible text follows the screen's (form fields as [name=value]).
 *
 * Steps (ids are layout ids written @name; anything else is a visible text):
 *   grant | deny                    answer the permission the app asks for
 *   tap <@id|text>                  tap a view
 *   type <@id> <text>               type text into a field
 *   row <@id> <n>                   pick row n (from 0) of a list or grid
 *   swipe <@id> <n>                 swipe row n to the left (its row menu)
 *   menu <@id> <r> <n>              tap button n (from 0) of row r's open row menu (buttons with only an icon)
 *   tapin <@id> <n> <text>          tap the text inside row n of a list (e.g. a second co-buyer or broker row)
 *   wheel <@id> <n>                 turn a wheel picker n rows on (to row n of a wheel that shows its first; negative: back)
 *   done <@id>                      press the keyboard's Done on a field
 *   pictures <n>                    put n pictures into the phone's gallery (picture-1.jpg, ...) for the album pickers
 *   page                            the web page on screen finishes loading (it tells the app, e.g. the detail's more button shows)
 *   link <text>                     tap the link with this text on the web page
 *   submit [field=value ...]        fill the web page's form (other fields keep their values) and send it
 *   script                          the web page runs the script the app handed it and answers the app
 *   pull <@id> | more <@id>         pull a list down to refresh / up to load more
 *   back                            press Back
 *   photo                           the camera takes a picture
 *   hold <@id> <ms>                 press a view, hold it ms, let go
 *   wait <ms>                       let time pass
 *   push <received|opened> <alert> <extras json>   a push message arrives / is tapped
 *   open <activity class> [key=value ...]          start a screen directly, as a shortcut would
 *   # comment
 */
package host;

import android.content.Intent;

import com.lanretia.valnoto.mobile.application.EmmApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void run() throws Exception {
		File out = new File(System.getProperty("start.out", "target/start"));
		String steps = System.getProperty("steps", "");
		List<String> lines = steps.isEmpty() ? new ArrayList<>() : Files.readAllLines(Paths.get(steps), StandardCharsets.UTF_8);
		Phone p = Phone.launch();
		System.out.println("stub server at " + p.server.baseUrl() + " (app setting: " + EmmApplication.urlString + ")");
		show(p, out, 0, "launch");
		int n = 0;
		for (String line : lines) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] w = line.split("\\s+", 3);
			switch (w[0]) {
				case "grant": p.grant(); break;
				case "deny": p.deny(); break;
				case "tap": p.tap(line.substring(4).trim()); break;
				case "type": p.type(w[1], w.length > 2 ? w[2] : ""); break;
				case "row": p.row(w[1], Integer.parseInt(w[2])); break;
				case "swipe": p.swipe(w[1], Integer.parseInt(w[2])); break;
				case "menu": {
					String[] a = line.split("\\s+");
					p.tapMenu(a[1], Integer.parseInt(a[2]), Integer.parseInt(a[3]));
					break;
				}
				case "tapin": {
					String[] a = line.split("\\s+", 4);
					p.tapInRow(a[1], Integer.parseInt(a[2]), a[3]);
					break;
				}
				case "wheel": p.dragBy(w[1], 0, -40 * Integer.parseInt(w[2])); break;
				case "done": {
					((android.widget.TextView) p.find(w[1])).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
					p.settle();
					break;
				}
				case "pictures": p.pictures(Integer.parseInt(w[1])); break;
				case "page": p.page(); break;
				case "link": p.link(line.substring(4).trim()); break;
				case "submit": p.submit(line.substring(6).trim().isEmpty() ? new String[0] : line.substring(6).trim().split("\\s+")); break;
				case "script": p.script(); break;
				case "pull": p.pull(w[1]); break;
				case "more": p.more(w[1]); break;
				case "back": p.back(); break;
				case "photo": p.photo(); break;
				case "hold": p.hold(w[1], Long.parseLong(w[2])); break;
				case "wait": p.waitMs(Long.parseLong(w[1])); break;
				case "push": {
					String[] a = line.split("\\s+", 4);
					p.push("opened".equals(a[1]) ? "cn.jpush.android.intent.NOTIFICATION_OPENED"
							: "cn.jpush.android.intent.NOTIFICATION_RECEIVED", a[2], a.length > 3 ? a[3] : "{}");
					break;
				}
				case "open": {
					String[] a = line.split("\\s+");
					Intent i = new Intent(RuntimeEnvironment.getApplication(), Class.forName(a[1]));
					for (int k = 2; k < a.length; k++) {
						String[] kv = a[k].split("=", 2);
						i.putExtra(kv[0], kv[1]);
					}
					p.open(i);
					break;
				}
				default: throw new IllegalArgumentException("unknown step: " + line);
			}
			show(p, out, ++n, line);
			if (p.top() == null) {
				break;
			}
		}
		p.stop();
	}

	private static void show(Phone p, File out, int n, String step) throws Exception {
		String name = String.format("%02d", n);
		String page = p.pageText();
		String text = "== " + name + " " + step + "\n" + p.screen() + (page == null ? "" : "-- web page --\n" + page + "\n");
		System.out.println(text);
		out.mkdirs();
		Files.write(new File(out, name + ".txt").toPath(), text.getBytes(StandardCharsets.UTF_8));
		p.picture(new File(out, name + ".png"));
	}
}
