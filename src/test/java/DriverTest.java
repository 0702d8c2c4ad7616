/*
 * Drives the Driver window through its buttons, fields and labels, with every step run on the
 * Swing event thread. Each test gets a fresh Driver in setUp, and tearDown disposes its four
 * windows. The helpers wrap each action in invokeAndWait, so an assertion only runs after the
 * event thread has finished that action. next() stops the timer inside the same task as the click,
 * and tick() calls actionPerformed directly, so the countdown only moves when a test asks. Tests
 * plant chosen problems with setProblem, type the expected answer with typeRight, and then check
 * the grading text and the score labels.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the program as a user would, on the event thread. The Swing timer is stopped as each
 * problem starts, and its ticks are sent by hand.
 */
public class DriverTest
{
    /**
     * Assigned on the event thread in setUp, then read from both the test thread and the event
     * thread.
     */
    Driver d;

    static void edt(Runnable r) throws Exception
    {
        // invokeAndWait blocks until r has run, so whatever r changes is in place before the next
        // assertion.
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * Keeps building random problems at the given level until one passes wanted, so it never
     * returns if no problem at that level can satisfy the predicate.
     */
    static Problem draw(String level, Predicate<Problem> wanted)
    {
        Problem p;
        do
        {
            p = new Problem(level);
        }
        while(!wanted.test(p));
        return p;
    }

    static double number(JLabel label)
    {
        String text = label.getText();
        // Parses the text after the last space, e.g. "Total Correct Points:\t 8.2" gives 8.2.
        return Double.parseDouble(text.substring(text.lastIndexOf(' ') + 1));
    }

    @Before
    public void setUp() throws Exception
    {
        edt(() -> d = new Driver());
    }

    @After
    public void tearDown() throws Exception
    {
        edt(() ->
        {
            d.timer.stop();
            // Detaches the driver as a window listener before disposing, so closing the frame does
            // not call back into it.
            d.f.removeWindowListener(d);
            d.f.dispose();
            d.stats.dispose();
            d.getDif.dispose();
            d.frameAbout.dispose();
        });
    }

    void next() throws Exception
    {
        edt(() ->
        {
            d.next.doClick();
            // Stopping the timer in the same event-thread task as the click means no real tick can
            // fire in between, so seconds only change through tick().
            d.timer.stop();
        });
    }

    void click(AbstractButton button) throws Exception
    {
        edt(button::doClick);
    }

    void tick() throws Exception
    {
        // Sends the event as if the timer fired it, with the timer as its source.
        edt(() -> d.actionPerformed(new ActionEvent(d.timer, ActionEvent.ACTION_PERFORMED, null)));
    }

    void type(String sign, String fract, String mixed) throws Exception
    {
        edt(() ->
        {
            d.txtPolarity.setText(sign);
            d.txtAnsFract.setText(fract);
            d.txtAnsMixed.setText(mixed);
        });
    }

    void typeRight() throws Exception
    {
        // Builds the input from the problem's own answer: the sign from isNegative, the fraction
        // as absolute numerator over absolute denominator, and the mixed form as MixedFraction
        // prints it.
        Fraction answer = d.curProblem.getAnswer();
        int numer = Math.abs(answer.getNumer());
        int denom = Math.abs(answer.getDenom());
        type(answer.isNegative() ? "-" : "+", numer + "/" + denom, new MixedFraction(numer, denom).toString());
    }

    void assertGraded(String fractPart, String mixedPart)
    {
        String text = d.txtArea.getText();
        assertTrue(text, text.contains("You got the fraction part " + fractPart + "."));
        assertTrue(text, text.contains("You got the mixed part " + mixedPart + "."));
    }

    void assertStats(double correct, double total)
    {
        // Correct points carry fractional time bonuses, so they are compared with a tolerance,
        // while the total is compared exactly.
        assertEquals(correct, number(d.lblCorrect), 1e-9);
        assertEquals(total, number(d.lblTotal), 0);
    }

    @Test
    public void startShowsMainAndStatisticsWindows()
    {
        assertTrue(d.f.isVisible());
        assertTrue(d.stats.isVisible());
        assertStats(0, 0);
        assertEquals("Percent Correct (Rounded):\t 0%", d.lblPercent.getText());
    }

    @Test
    public void nextShowsAProblemAndResetsTheAnswer() throws Exception
    {
        type("-", "1/2", "0 1/2");
        next();
        // The problem text is two parenthesised operands around one operator, with two spaces on
        // each side of the operator.
        assertTrue(d.problem.getText(), d.problem.getText().trim().matches("What is \\(.+\\)  [-+*/]  \\(.+\\)\\?"));
        assertEquals("+", d.txtPolarity.getText());
        assertEquals("", d.txtAnsFract.getText());
        assertEquals("", d.txtAnsMixed.getText());
        assertTrue(d.grade.isEnabled());
        assertFalse(d.next.isEnabled());
        tick();
        assertEquals("60 seconds remaining", d.timeRemaining.getText());
    }

    @Test
    public void rightAnswerScoresByGradeAndByEnter() throws Exception
    {
        next();
        typeRight();
        click(d.grade);
        assertGraded("correct", "correct");
        // 2 points a part, and 0.05 a part for each ten of the 60 seconds left
        assertStats(4.6, 4);
        next();
        // A negative answer exercises the sign field, and Enter in the mixed field grades just as
        // the button does; the timer is stopped, so this problem also earns 4.6, bringing the
        // score to 9.2.
        Problem negative = draw("5", p -> p.getAnswer().isNegative());
        edt(() -> d.setProblem(negative));
        typeRight();
        edt(d.txtAnsMixed::postActionEvent);
        assertGraded("correct", "correct");
        assertStats(9.2, 8);
        assertTrue(d.next.isEnabled());
    }

    @Test
    public void wrongAnswerScoresNothing() throws Exception
    {
        next();
        Problem negative = draw("5", p -> p.getAnswer().isNegative());
        edt(() -> d.setProblem(negative));
        typeRight();
        // Flipping only the sign makes both parts incorrect, so the 4 possible points go to the
        // total and none go to correct points.
        edt(() -> d.txtPolarity.setText("+"));
        click(d.grade);
        assertGraded("incorrect", "incorrect");
        assertStats(0, 4);
    }

    @Test
    public void badlyFormedAnswerStaysOpenForHalfCredit() throws Exception
    {
        next();
        typeRight();
        // An empty mixed field gives "Incorrect Format." and leaves the problem open, with nothing
        // counted yet.
        edt(() -> d.txtAnsMixed.setText(""));
        click(d.grade);
        assertTrue(d.txtArea.getText().contains("Incorrect Format."));
        assertFalse(d.next.isEnabled());
        assertStats(0, 0);
        typeRight();
        click(d.grade);
        assertGraded("correct", "correct");
        // After a format error, 2.6 is half of the 4 part points plus the full 0.6 time bonus; the
        // next problem earns the full 4.6, giving 7.2.
        assertStats(2.6, 4);
        next();
        typeRight();
        click(d.grade);
        assertStats(7.2, 8);
    }

    @Test
    public void timeOutGradesTheOpenAnswer() throws Exception
    {
        next();
        typeRight();
        for(int k = 0; k < 60; k++)
        {
            tick();
        }
        // Sixty ticks bring the display down to 1 second, and the answer is still open.
        assertEquals("1 seconds remaining", d.timeRemaining.getText());
        assertTrue(d.grade.isEnabled());
        // This tick grades the typed answer; with no time left, only the 4 part points count.
        tick();
        assertGraded("correct", "correct");
        assertStats(4, 4);
        assertTrue(d.next.isEnabled());
    }

    @Test
    public void difficultySetsTheLevelOfTheNextProblem() throws Exception
    {
        click(d.difficulty);
        assertTrue(d.getDif.isVisible());
        edt(() ->
        {
            // Pressing Enter in the level field applies level 9 and closes the dialog; each of the
            // next ten problems shows * or /.
            d.receiveDif.setText("9");
            d.receiveDif.postActionEvent();
        });
        assertFalse(d.getDif.isVisible());
        for(int k = 0; k < 10; k++)
        {
            next();
            assertTrue(d.problem.getText(), d.problem.getText().matches(".*\\)  [*/]  \\(.*"));
            typeRight();
            click(d.grade);
        }
        // Level 11 gives a denominator limit of 15, and a non-numeric level leaves the next
        // problem at that limit.
        d.curProblem.setDifficulty(11);
        assertEquals(15, d.curProblem.upperLimDenom);
        edt(() -> d.receiveDif.setText("hard"));
        next();
        assertEquals(15, d.curProblem.upperLimDenom);
    }

    @Test
    public void aboutShowsTheAboutWindow() throws Exception
    {
        click(d.about);
        assertTrue(d.frameAbout.isVisible());
    }

    @Test
    public void wholeAnswersAreKeptInLowestTerms() throws Exception
    {
        // Fractions are reduced to lowest terms with the sign on the numerator, e.g. 12/8 becomes
        // 3/2 and -6/3 becomes -2/1.
        assertEquals("1/1", new Fraction(3, 3).toString());
        assertEquals("0/1", new Fraction(0, 2).toString());
        assertEquals("-2/1", new Fraction(-6, 3).toString());
        assertEquals("3/2", new Fraction(12, 8).toString());
        // (2/1) - (2/2), whose answer was left as 2/2
        Problem p = draw("1", q -> !q.mixed1 && !q.mixed2 && q.operation == '-'
                         && q.numer1 == 2 && q.denom1 == 1 && q.numer2 == 2 && q.denom2 == 2);
        next();
        edt(() -> d.setProblem(p));
        // 1/1 and "1 0/1" are accepted as correct, and the feedback reports both parts as
        // simplified.
        type("+", "1/1", "1 0/1");
        click(d.grade);
        assertGraded("correct", "correct");
        assertTrue(d.txtArea.getText().contains("Fraction Part was simplified.\nMixed Part was simplified."));
    }

    @Test
    public void improperMixedAnswerScoresOnePoint() throws Exception
    {
        // 1 8/5 equals 13/5 and is normalised to whole 2 and part 3/5; likewise (1, 1, 1) becomes
        // "2 0/1".
        MixedFraction m = new MixedFraction(1, 8, 5);
        assertEquals(13, m.getNumer());
        assertEquals(5, m.getDenom());
        assertEquals(2, m.getWhole());
        assertEquals(3, m.getPartNumer());
        assertEquals("2 0/1", new MixedFraction(1, 1, 1).toString());
        next();
        Problem p = draw("5", q -> Math.abs(q.getAnswer().getDouble()) >= 1);
        edt(() -> d.setProblem(p));
        typeRight();
        int numer = Math.abs(p.getAnswer().getNumer());
        int denom = Math.abs(p.getAnswer().getDenom());
        // Types a whole number one below the true one, e.g. 13/5 as "1 8/5", which is equal but
        // improper; the mixed part then earns 1 point instead of 2, so 4.6 drops to 3.6. Answers
        // of at least 1 keep that whole number non-negative.
        int whole = numer / denom - 1;
        edt(() -> d.txtAnsMixed.setText(whole + " " + (numer - whole * denom) + "/" + denom));
        click(d.grade);
        assertGraded("correct", "correct");
        assertTrue(d.txtArea.getText().contains("Mixed Part was not simplified."));
        assertStats(3.6, 4);
    }

    @Test
    public void scoreStaysExactOverManyProblems() throws Exception
    {
        for(int k = 1; k <= 25; k++)
        {
            next();
            // Fifteen seconds left is one full ten, so each problem earns 4 + 2 × 0.05 = 4.1.
            edt(() -> d.numSecondsRemaining = 15);
            typeRight();
            click(d.grade);
            // BigDecimal gives k × 4.1 rounded to a double only once, so the zero tolerance checks
            // that the running sum does not drift.
            assertEquals(new BigDecimal("4.1").multiply(BigDecimal.valueOf(k)).doubleValue(), d.correct, 0);
            if(k == 2)
            {
                assertEquals("Total Correct Points:\t 8.2", d.lblCorrect.getText());
            }
        }
    }

    @Test
    public void windowsFitTheirFieldsAndLabels() throws Exception
    {
        click(d.difficulty);
        edt(() ->
        {
            d.incrementCorrect(2.0);
            // validate lays the window out so that the bounds checked below are real.
            d.stats.validate();
        });
        assertEquals("Percent Correct (Rounded):\t 100%", d.lblPercent.getText());
        assertTrue(d.txtAnsMixed.getY() + d.txtAnsMixed.getHeight() <= d.jp.getHeight());
        for(Component c : new Component[] {d.lblCorrect, d.lblTotal, d.lblPercent, d.timeRemaining, d.enterDif})
        {
            assertTrue(c.getX() >= 0 && c.getX() + c.getWidth() <= c.getParent().getWidth());
        }
    }
}
