/*
 * Checks 400 random level-5 problems: the shown question must parse as two operands and an
 * operator, getAnswer must equal the value computed from that text, and all four operators must
 * turn up.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class ProblemTest
{
    /** Reads an operand as the problem shows it: "n/d" or "w n/d". */
    static double value(String operand)
    {
        // Splitting on a space or slash gives [w, n, d] or [n, d], e.g. "2 3/5" reads as 2 + 3/5 =
        // 2.6.
        String[] parts = operand.split("[ /]");
        double whole = (parts.length == 3) ? Integer.parseInt(parts[0]) : 0;
        return whole + Double.parseDouble(parts[parts.length - 2]) / Integer.parseInt(parts[parts.length - 1]);
    }

    @Test
    public void answerIsFirstOperandOpSecondAsShown()
    {
        Pattern shown = Pattern.compile("What is \\((.+)\\)  (.)  \\((.+)\\)\\?");
        String seen = "";
        for(int k = 0; k < 400; k++)
        {
            Problem p = new Problem("5");
            Matcher m = shown.matcher(p.toString());
            assertTrue(p.toString(), m.matches());
            double first = value(m.group(1));
            double second = value(m.group(3));
            char op = m.group(2).charAt(0);
            double expected = (op == '+') ? first + second : (op == '-') ? first - second : (op == '*') ? first * second : first / second;
            assertEquals(p.toString(), expected, p.getAnswer().getDouble(), 1e-9);
            // seen keeps each distinct operator once, so a length of 4 means +, -, * and / each
            // appeared.
            seen += (seen.indexOf(op) < 0) ? op : "";
        }
        assertEquals(4, seen.length());
    }
}
