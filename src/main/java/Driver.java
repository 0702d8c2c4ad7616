/*
 * Runs a Swing quiz that poses one fraction problem at a time, times each answer and keeps a
 * running score. The Start/Next button calls next(), which builds a Problem from the difficulty
 * text, clears the fields and restarts a one-second Timer whose ticks run timer(). grade() runs on
 * the Grade button, on Enter in an answer field, or when the countdown drops below zero; it parses
 * both typed answers and calls incrementCorrect() once per part. A failed parse leaves half-credit
 * state that halves the scores of the next grading.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * The GUI for the Fraction Tester.
 *
 */

public class Driver extends WindowAdapter implements ActionListener
{
    JFrame frameAbout = new JFrame("About");
    JMenuBar menu =new JMenuBar();
    JMenu file = new JMenu("File");
    JMenuItem exit = new JMenuItem("Exit");
    JMenuItem about = new JMenuItem("About");
    JMenuItem difficulty = new JMenuItem("Difficulty");
    JLabel enterDif = new JLabel("Enter the difficulty level (1 - 10, 1 being easiest).");
    JTextField receiveDif = new JTextField(2);
    JFrame getDif = new JFrame("Difficulty Setting");
    
    /**
     * Set when a typed answer could not be parsed; while set, incrementCorrect halves the points
     * of its next two calls, which are the fraction and mixed parts of the retried grade.
     */
    boolean halfCred = false;
    boolean firstHalfIsDone = false;
    final double extraCredForTenSeconds = 0.1;
    final int numSeconds = 60;
    /**
     * Counts down once per tick and stays frozen when grade() stops the timer; the time bonus
     * reads that frozen value, also on a half-credit retry.
     */
    int numSecondsRemaining = 0;
    double correct = 0.0;
    /**
     * Starts at -2 because the constructor's incrementCorrect(0.0) adds 2, so the shown total is 0
     * before any problem.
     */
    double total = -2;
    double percentage = 0.0;
    JLabel timeRemaining = new JLabel("Problem has not started yet.");
    /**
     * Set through setProblem() in next(); Grade stays disabled and the answer fields unregistered
     * until then, so grade() never runs without it.
     */
    Problem curProblem;
    Timer timer = new Timer(1000, this); //One second elapses everytime the timer fires; there is an action performed everytime the timer fires
    JTextArea aboutTextArea = new JTextArea("Author: Sam Carter\nVersion: 1.00\nYear: 2006");
    public static void main(String[] args)
    {
        new Driver();
    }
    public void windowClosed(WindowEvent e)
    {
        System.exit(0);
    }
    public void windowClosing(WindowEvent e)
    {
        System.exit(0);
    }
    JFrame f = new JFrame("Lena's Fraction Tester");
    public Driver()
    {
        getDif.setResizable(false);
        frameAbout.setResizable(false);
        f.setResizable(false);
        stats.setResizable(false);
        getDif.setSize(360,79);
        getDif.setLocation(927,190);
        frameAbout.setSize(232,179);
        frameAbout.setLocation(930,455);
        frameAbout.setLayout(new FlowLayout());
        aboutTextArea.setEditable(false);
        frameAbout.add(aboutTextArea);
        frameAbout.add(new JLabel("If you liked this program,"));
        frameAbout.add(new JLabel("please make a contribution"));
        frameAbout.add(new JLabel("to Sam via PayPal. Thank "));
        frameAbout.add(new JLabel("you very much for your time."));
        file.add(about);
        file.add(difficulty);
        file.add(exit);
        about.addActionListener(this);
        difficulty.addActionListener(this);
        exit.addActionListener(this);
        getDif.setLayout(new FlowLayout());
        getDif.add(enterDif);
        getDif.add(receiveDif);
        receiveDif.addActionListener(this);
        menu.add(file);
        f.setJMenuBar(menu);
        grade.setEnabled(false);
        // A zero initial delay makes the first tick run right at restart(), so 60 seconds
        // remaining shows at once rather than after one second.
        timer.setInitialDelay(0);
        stats.setLayout(new FlowLayout());
        stats.add(lblCorrect);
        stats.add(lblTotal);
        stats.add(lblPercent);
        stats.add(timeRemaining);
        stats.setSize(250,123);
        stats.setLocation(929,298);
        stats.setVisible(true);
        // Fills the statistics labels: total becomes 0, and 100*0/0 is NaN, which the int cast in
        // incrementCorrect turns into 0%.
        incrementCorrect(0.0);
        f.addWindowListener(this);
        grade.addActionListener(this);
        next.addActionListener(this);
        jp.setLayout(new FlowLayout());
        jp.add(pol);
        jp.add(txtPolarity);
        jp.add(ansFractHere);
        jp.add(txtAnsFract);
        jp.add(ansMixedHere);
        jp.add(txtAnsMixed);
        f.setSize(830,500);
        f.setLocation(100,100);
        f.setLayout(new BorderLayout());
        f.add(txtArea,BorderLayout.CENTER);
        f.add(jp, BorderLayout.SOUTH);
        f.add(grade,BorderLayout.WEST);
        f.add(next,BorderLayout.EAST);
        f.add(problem,BorderLayout.NORTH);
        f.setVisible(true);        
    }
    public void next()
    {
        if(next.getText().equals("Start"))
        {
            next.setText("Next");
        }
        // Enter in any answer field now grades. grade() removes these listeners and re-adds them
        // only on a parse failure while Next is disabled, so a field never holds this listener
        // twice.
        txtAnsFract.addActionListener(this);
        txtAnsMixed.addActionListener(this);
        txtPolarity.addActionListener(this);
        txtArea.setText("Show your work here:\n");
        txtAnsFract.setText("");
        txtAnsMixed.setText("");
        txtPolarity.setText("+");
        numSecondsRemaining = this.numSeconds;
        // Empty or non-numeric difficulty text makes Problem fall back to level 5; a level typed
        // in the dialog takes effect from the next problem.
        setProblem(new Problem(receiveDif.getText()));
        grade.setEnabled(true);
        next.setEnabled(false);
        timer.restart();
    }   
    public void actionPerformed(ActionEvent arg0)
    {
        // Dispatches by event source; the timer counts as a source because it was built with this
        // as its listener.
        Object obj = arg0.getSource();
        if(obj.equals(grade) || obj.equals(txtPolarity) || obj.equals(txtAnsFract) || obj.equals(txtAnsMixed))
        {
            grade();
        }
        else if(obj.equals(next))
        {
            next();
        }
        else if(obj.equals(timer))
        {
            timer();
        }
        else if(obj.equals(exit))
        {
            System.exit(0);
        }
        else if(obj.equals(about))
        {
            frameAbout.setVisible(true);
        }
        else if(obj.equals(difficulty))
        {
            getDif.setVisible(true);
        }
        else if(obj.equals(receiveDif))
        {
            // Only hides the dialog; the typed value stays in receiveDif for next() to read.
            getDif.setVisible(false);
        }
        else
        {
            txtArea.setText(txtArea.getText() + "\n" + "**********************************\nUnwanted or uknown action event: " + arg0 + "\n**********************************\n");
        }
    }
    public void timer()
    { 
        // The label shows the count before the decrement, so from 60 it reads 60 down to 0 over 61
        // ticks; with the zero initial delay the last tick lands 60 seconds after start and sets
        // the count to -1.
        timeRemaining.setText(numSecondsRemaining + " seconds remaining");
        this.numSecondsRemaining--;
        if(this.numSecondsRemaining < 0)
        {
            grade(); //Time is up, so the current answer is graded
        }
    }
    private void grade()
    {
        txtAnsFract.removeActionListener(this);
        txtAnsMixed.removeActionListener(this);
        txtPolarity.removeActionListener(this);
        next.setEnabled(true);
        timer.stop();
        String fract = txtAnsFract.getText();
        String mixed = txtAnsMixed.getText();
        try
        {
            // An empty polarity field makes charAt(0) throw, which lands in the format-error path;
            // any first character other than '-' counts as positive.
            boolean negative = txtPolarity.getText().charAt(0) == '-';
            // Mixed input is split at its first space, so '1 3/5' gives whole 1 and the rest '3/5'
            // is then split at its slash; a missing space or slash throws and is caught below.
            int whole = new Integer(mixed.substring(0,mixed.indexOf(" ")));
            mixed = mixed.substring(mixed.indexOf(" ")+1);
            int numerMixed = new Integer(mixed.substring(0,mixed.indexOf("/")));
            int numerFract = new Integer(fract.substring(0,fract.indexOf("/")));
            int denomMixed = new Integer(mixed.substring(mixed.indexOf("/")+1));
            int denomFract = new Integer(fract.substring(fract.indexOf("/")+1));
            // Both constructors reduce and turn a zero denominator into 1, so '3/0' reads as 3/1;
            // the three-argument MixedFraction also moves an improper part into the whole, so '0
            // 8/5' becomes 1 3/5.
            Fraction ansFraction = new Fraction(numerFract,denomFract);
            MixedFraction ansMixed = new MixedFraction(whole,numerMixed,denomMixed);
            // The sign is applied after parsing, so a minus typed inside the field and '-' in the
            // polarity field cancel: '-8/5' with '-' gives 8/5.
            if(negative)
            {
                ansFraction.negate();
                ansMixed.negate();
            }
            Fraction correctAnswer = curProblem.getAnswer();
            // Fraction.equals compares through getNumer(), which for a MixedFraction is the
            // improper numerator, so 1 3/5 matches 8/5.
            boolean fractCorrect = ansFraction.equals(correctAnswer);
            boolean mixedCorrect = ansMixed.equals(correctAnswer);
            // Simplified means the typed numerator survived reduction: '16/10' reduces to 8/5 and
            // 16 is not 8; likewise '0 8/5' becomes 1 3/5 and 8 is not 3.
            boolean fractSimplified = Math.abs(numerFract) == Math.abs(ansFraction.getNumer());
            boolean mixedSimplified = Math.abs(numerMixed) == Math.abs(ansMixed.getPartNumer());
            txtArea.setText(txtArea.getText() + "\n*************************************************\nYou got the fraction part " + ((fractCorrect)?"correct":"incorrect")
                            + ". Answer was " + correctAnswer.getFraction() + "\nYou got the mixed part " + ((mixedCorrect)?"correct":"incorrect") + 
                            ". Answer was " + new MixedFraction(correctAnswer));
            txtArea.setText(txtArea.getText() + "\n*************************************************\nFraction Part was " + ((fractSimplified)?"simplified.":"not simplified.") +
                            "\nMixed Part was " + ((mixedSimplified)?"simplified":"not simplified") + ".");
            // Each part scores 2 if right and reduced, 1 if right but unreduced, else 0; this path
            // calls incrementCorrect exactly twice, so each graded problem adds 4 to the total.
            if(fractCorrect == true)
            {
                if(fractSimplified)
                {
                    incrementCorrect(2.0);
                }
                else
                {
                    incrementCorrect(1.0);
                }
            }
            else
            {
                incrementCorrect(0.0);
            }
            if(mixedCorrect == true)
            {
                if(mixedSimplified)
                {
                    incrementCorrect(2.0);
                }
                else
                {
                    incrementCorrect(1.0);
                }
            }
            else
            {
                incrementCorrect(0);
            }
            // Grade is disabled only on success; after a format error it stays enabled for the
            // half-credit retry.
            grade.setEnabled(false);
            timeRemaining.setText("Problem has not started yet.");
        }
        catch(Exception e)
        {                                       
            txtArea.setText(txtArea.getText() + "\n" + "Incorrect Format." + "\n" + "Click Grade at anytime to get half-credit for your answer." + "\n");
            // No score is recorded for the failed parse; the flag halves the two part scores of
            // the next successful grade.
            halfCred = true;
            timeRemaining.setText("Click Grade for half-credit");
            // Next stays locked and the field listeners return, so the user must grade again
            // before moving on; the timer remains stopped.
            next.setEnabled(false);
            txtAnsFract.addActionListener(this);
            txtAnsMixed.addActionListener(this);
            txtPolarity.addActionListener(this);
        }              
    }
    public void incrementCorrect(double points)
    {
        // Halving spans two consecutive calls: the first sets firstHalfIsDone, the second clears
        // both flags. A right, reduced part then yields 1 point instead of 2.
        if(halfCred == true)
        {
            points /= 2.0;
            if(firstHalfIsDone == true)
            {
                halfCred = false;
                firstHalfIsDone = false;
            }
            else
            {
                firstHalfIsDone = true;
            }
        }
        // With 37 seconds left, 37/10 = 3 and 3*0.1/2 = 0.15 per part. After a time-out the
        // count is -1, and -1/10 = 0, so there is no bonus.
        double timeBonus = numSecondsRemaining/10*this.extraCredForTenSeconds/2; //0.1 point per ten seconds, split between fraction and mixed
        // Checked after halving, so a wrong part earns no bonus, while a halved nonzero score
        // keeps its bonus in full.
        if(points == 0)
        {
            timeBonus = 0; //No credit for time if wrong answer is entered
        }
        // Rounding the bonus and the sum to two decimals keeps repeated sums like 0.15 from
        // showing binary floating-point error.
        timeBonus = this.roundToPlace(timeBonus,2);
        correct += timeBonus;
        correct += points;
        correct = this.roundToPlace(correct,2);
        total += 2.0;
        // Example: both parts right and reduced with 37 seconds left add 2.15 per call, so correct
        // 4.3 over total 4 shows 107%; the bonus can lift the percentage past 100.
        percentage = 100*correct/total;
        // The cast truncates, so 87.9 shows as 87%.
        String percentStr = ((int)percentage) + "%";
        lblCorrect.setText("Total Correct Points:\t " + correct);
        lblTotal.setText("Total Points:\t\t " + total);
        lblPercent.setText("Percent Correct (Rounded):\t " + percentStr);
    }
    public void setProblem(Problem problem)
    {
        curProblem = problem;
        this.problem.setText(spaces + problem.toString());
    }
    JTextArea txtArea = new JTextArea("Here are the rules:\n" +
                                      "Each problem is worth 4 points. You receive 2 points for each the fraction part and the mixed fraction part. If you answer\n" +
                                      "correctly and in simplified form, you receive both points for that part. If the answer is not simplified, you only receive one\n" +
                                      "point. If you do not finish or enter your answer so that it is not parseable (incorrect form), you can still get half-credit. Also,\n" +
                                      "if you enter in your answer before time is called, you receive 0.1 extra point for every ten seconds remaining. However, if\n" +
                                      "you do not have the correct answer for either box than you will not receive extra credit for time remaining.\n\n" +
                                      "If you find the problems are too difficult or easy, then you can change the difficulty in the file menu.\n\n" +
                                      "Here is an example of a submission:\n" +
                                      "In the fraction box, you should put something like 8/5.\n" +
                                      "In the mixed fraction box, you should put something like 1 3/5.\n\n" +
                                      "If you wanted to express the number 5, in the fraction box enter 5/1 and in the mixed fraction box enter 5 0/1.\n\n\n" +
                                      "Good Luck!\n");
    String spaces = "                                                                                                             ";
    JLabel problem = new JLabel(spaces + "Problem will come here.");
    JLabel ansFractHere = new JLabel("             Enter fraction here:");
    JLabel ansMixedHere = new JLabel("             Enter mixed fracion here:");
    JLabel pol = new JLabel("Enter + or - here:");
    JLabel lblCorrect = new JLabel();
    JLabel lblTotal = new JLabel();
    JLabel lblPercent = new JLabel();
    JFrame stats = new JFrame("Your Statistics");
    JPanel jp = new JPanel();
    JButton next = new JButton("Start");
    JButton grade = new JButton("Grade");
    JTextField txtPolarity = new JTextField("+");
    JTextField txtAnsFract = new JTextField(10);
    JTextField txtAnsMixed = new JTextField(10);
    /**
     * Rounds to the nearest: 0.156 at place 2 becomes 15.6, then 16, then 0.16. A place below 1
     * still keeps one decimal digit.
     */
    public double roundToPlace(double num, int place)
    {
        // One multiply by 10 plus place-1 more moves the wanted digit left of the decimal point
        // before rounding.
        num *= 10;
        for(int k=1; k<place; k++)
        {
            num *= 10;
        }
        num = Math.round(num);
        num /= 10.0;
        for(int k=1; k<place; k++)
        {
            num /= 10;
        }
        return num;
    }
}
