/*
 * Feeds XML answers to HighscoreLoader and checks the list it hands its listener. It also tests
 * XmlParser's event stream directly. load wraps a string as UTF-8 bytes, and the listener keeps
 * the last list in loaded. The listener fails the test if the loader closes during parsing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.StringReader;

import org.junit.Test;

public class HighscoreLoaderTest {
    private HighscoreList loaded;

    private void load(String answer) throws Exception {
        HighscoreLoader loader = new HighscoreLoader();
        loader.setListener(new GameListener() {
            public void onEvent(HighscoreList list) {
                loaded = list;
            }

            public void onClose() {
                fail("the loader closed while parsing");
            }
        });
        loader.parse(new ByteArrayInputStream(answer.getBytes("UTF-8")));
    }

    @Test
    public void aWellFormedListGivesItsRowsInOrder() throws Exception {
        // An attribute on score and whitespace between elements are accepted; a negative score is
        // kept as its text.
        load("<highscore>\n"
                + "  <score id='1'><peringkat>1</peringkat> <nama>ann b</nama><skor>200</skor><waktu>2026-12-10</waktu></score>\n"
                + "  <score><peringkat>2</peringkat><nama>cy</nama><skor>-5</skor><waktu>2026-12-09</waktu></score>\n"
                + "</highscore>\n");
        assertEquals(2, loaded.size());
        HighscoreRow first = loaded.get(0);
        // The rank comes back with a dot appended to the number.
        assertEquals("1.", first.rank);
        assertEquals("ann b", first.playerName);
        assertEquals("200", first.score);
        assertEquals("2026-12-10", first.date);
        assertEquals("-5", loaded.get(1).score);
    }

    @Test
    public void anEmptyListGivesNoRows() throws Exception {
        load("<highscore>\n</highscore>");
        assertEquals(0, loaded.size());
        // Cleared so the next check throws on null unless the self-closing form delivers a list of
        // its own.
        loaded = null;
        load("<highscore/>");
        assertEquals(0, loaded.size());
    }

    @Test
    public void aMalformedAnswerEndsInXmlException() throws Exception {
        // In turn: an empty answer, the wrong root element, unclosed elements, a mismatched end
        // tag, an unquoted attribute value and empty tag names.
        String[] answers = {
            "",
            "<list></list>",
            "<highscore><score><nama>ann</nama>",
            "<highscore><score><nama>ann</skor></score></highscore>",
            "<highscore><score><nama x=1>ann</nama></score></highscore>",
            "<highscore><score><>ann</></score></highscore>",
        };
        for (int i = 0; i < answers.length; i++) {
            try {
                load(answers[i]);
                // fail throws an AssertionError rather than an XmlException, so it is not caught
                // by the handler below.
                fail("read: " + answers[i]);
            } catch (XmlException expected) {
            }
        }
    }

    @Test
    public void theParserPeeksAndTakesStartTagsTextAndEndTags() throws Exception {
        // The prefixed name is split into prefix a and name list.
        XmlParser parser = new XmlParser(new StringReader("<a:list n=\"1\">\n x <b/></a:list>"));
        ParseEvent start = parser.peekEvent();
        // peekEvent returns the next event without taking it, so nextEvent then returns the same
        // one.
        assertEquals(start, parser.nextEvent());
        // The start tag reports type 64; end tags report 16.
        assertEquals(64, start.getType());
        assertEquals("list", start.getName());
        assertEquals("a", start.getPrefix());
        ParseEvent text = parser.nextEvent();
        assertEquals("\n x ", text.getValue());
        assertEquals(1, text.getLine());
        assertEquals("b", parser.nextEvent().getName());
        // The self-closing tag gives a start event followed by an end event of the same name.
        ParseEvent emptyEnd = parser.nextEvent();
        assertEquals(16, emptyEnd.getType());
        assertEquals("b", emptyEnd.getName());
        ParseEvent end = parser.nextEvent();
        assertEquals("list", end.getName());
        assertEquals("a", end.getPrefix());
        assertNull(end.getValue());
        assertFalse(text.getType() == 64 || text.getType() == 16);
        try {
            parser.nextEvent();
            fail("read past the end");
        } catch (XmlException expected) {
            // Reading past the closing tag throws with the line the input ended on.
            assertTrue(expected.getMessage(), expected.getMessage().indexOf("line 2") != -1);
        }
    }
}
