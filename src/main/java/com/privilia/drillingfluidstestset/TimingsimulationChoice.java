/*
 * Shows one question of a timed practice set, either a four-option choice question or a two-option
 * true/false question, and scores the answer picked in its list. On view creation it reads three
 * values from the shared preferences file: which kind of question is active, the space-separated
 * list of question ids, and the current index. It then loads that row from the matching database
 * table. The correct answer is turned into a 0-based row index and the list is filled with option
 * text and icons; if an answer was saved earlier, it is replayed and the list is locked. A tap
 * marks the row right or wrong, saves the position to the database, locks the list and asks the
 * host activity to recount its totals.
 */
package com.privilia.drillingfluidstestset;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimingsimulationChoice extends Fragment
{
    private TextView TimingSimulationTitle = null;
    private ListView TimingSimulationListView = null;
    private TextView TimingSimulationResult = null;

    /**
     * Read from preferences; exactly "choice" selects the choice-question path, and any other
     * value, an empty one included, takes the true/false path.
     */
    private String TimingSimulationClass = "";
    /**
     * Space-separated question ids for the active kind, read from preferences; ArraySubscript is
     * the 0-based position of the current question within them.
     */
    private String ArrayStr = "";
    private int ArraySubscript = 0;


    /**
     * Option texts of the current choice question, kept so that each redraw after an answer can
     * rebuild the list with new icons.
     */
    private String[] choiceContentPrivate = {"", "", "", ""};
    /**
     * Icon for each option row; the answer handling overwrites these in place and then reloads the
     * list from them.
     */
    private int[] choiceImagesPrivate = {R.drawable.ic_choice_a_blue, R.drawable.ic_choice_b_blue, R.drawable.ic_choice_c_blue, R.drawable.ic_choice_d_blue};

    /**
     * Fixed labels for the two true/false rows: row 0 is the first label and row 1 the second,
     * which is the order rightAnswersFlag indexes.
     */
    private String[] judgeContentPrivate = {"正确", "错误"};
    private int[] judgeImagesPrivate = {R.drawable.ic_choice_a_blue, R.drawable.ic_choice_b_blue};

    private DBManager dbManager;
    private String SQL_str = "";

    /**
     * Database _id of the displayed question, also used as the key when the chosen answer is
     * saved.
     */
    private int _id = 0;

    private int questionNum = 0;

    /**
     * Answer text from the database; rightAnswersFlag is the 0-based row it maps to, and
     * RightAnswers_judge is the text shown after a wrong true/false pick.
     */
    private String rightAnswers = "";
    private int rightAnswersFlag = 0;
    private String RightAnswers_judge = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.timingsimulationchoice, container, false);

        dbManager = new DBManager(getContext());

        TimingSimulationTitle = (TextView) view.findViewById(R.id.TimingSimulationTitle);
        TimingSimulationListView = (ListView) view.findViewById(R.id.TimingSimulationListView);
        TimingSimulationResult = (TextView) view.findViewById(R.id.TimingSimulationResult);


        // The kind must be read first because read_RandomArarry chooses its preference keys by it.
        read_TimingSimulationClass();
        read_RandomArarry();

        // The subscript is 0-based, so the displayed number is one higher: subscript 0 shows as
        // question 1.
        questionNum = ArraySubscript + 1;
        String[] RandomArrayStr = ArrayStr.split(" ");
        // Ids are parsed as doubles and truncated, so a stored token such as "12.0" still yields
        // id 12.
        _id = (int) Double.parseDouble(RandomArrayStr[ArraySubscript]);

        if (TimingSimulationClass.equals("choice"))
        {
            SQL_str = "select * from xuanzedata" + " where _id=" + "'" + _id + "'";
            Cursor mycursor = dbManager.query(SQL_str, null);
            int rscount = mycursor.getCount();
            mycursor.moveToFirst();

            // Column 6 holds the answer letter. It is converted to a row index before any earlier
            // answer is replayed, because the replay compares against that index.
            rightAnswers = mycursor.getString(6);
            ConVert_rightAnswers(TimingSimulationClass, rightAnswers);

            if (rscount == 0)
            {
                Toast.makeText(getContext(), "数据错误", Toast.LENGTH_SHORT).show();
            }
            else
            {
                TimingSimulationTitle.setText("选择题" + questionNum + "：" + mycursor.getString(1));
                // Columns 2 to 5 are the four option texts in row order A to D.
                String[] choiceContent = {mycursor.getString(2), mycursor.getString(3), mycursor.getString(4), mycursor.getString(5)};
                for(int i = 0; i < choiceContent.length; i++)
                {
                    choiceContentPrivate[i] = choiceContent[i];
                }
                Load_ListView(choiceContent, new int[]{R.drawable.ic_choice_a_blue, R.drawable.ic_choice_b_blue, R.drawable.ic_choice_c_blue, R.drawable.ic_choice_d_blue});

                // Column 12 holds the saved pick. "4" leaves the list open. Any other value is
                // parsed as a row index and shown as if it were just tapped, and the list is
                // disabled so the question can't be answered twice.
                if (!mycursor.getString(12).equals("4"))
                {
                    dealWith_ListView_ItemClick(rightAnswersFlag, (int) Double.parseDouble(mycursor.getString(12)), TimingSimulationClass);
                    TimingSimulationListView.setEnabled(false);
                }
            }
            mycursor.close();
        }
        else
        {
            SQL_str = "select * from panduandata" + " where _id=" + "'" + _id + "'";
            Cursor mycursor = dbManager.query(SQL_str, null);
            int rscount = mycursor.getCount();
            mycursor.moveToFirst();

            // Column 2 is the answer code ("1" or "2") and column 3 the text shown after a wrong
            // pick.
            rightAnswers = mycursor.getString(2);
            RightAnswers_judge = mycursor.getString(3);
            ConVert_rightAnswers(TimingSimulationClass, rightAnswers);

            if (rscount == 0)
            {
                Toast.makeText(getContext(), "数据错误", Toast.LENGTH_SHORT).show();
            }
            else
            {
                TimingSimulationTitle.setText("判断题" + questionNum + "：" + mycursor.getString(1));
                Load_ListView(judgeContentPrivate, judgeImagesPrivate);

                // Column 9 plays the same saved-pick role here as column 12 does for choice
                // questions.
                if (!mycursor.getString(9).equals("4"))
                {
                    dealWith_ListView_ItemClick(rightAnswersFlag, (int) Double.parseDouble(mycursor.getString(9)), TimingSimulationClass);
                    TimingSimulationListView.setEnabled(false);
                }
            }
            mycursor.close();
        }

        //自定义ListView点击事件
        TimingSimulationListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                    // Order matters: the icons and result text are updated, the pick is stored
                    // under _id, and the list is disabled so one tap is final. Only then does the
                    // host activity recount; the cast assumes the host is a timingsimulation
                    // activity.
                    dealWith_ListView_ItemClick(rightAnswersFlag, position, TimingSimulationClass);
                    UpdateTimingSimulationAnswers(_id, position, TimingSimulationClass);
                    TimingSimulationListView.setEnabled(false);
                    timingsimulation parentActivity = (timingsimulation)getActivity();
                    parentActivity.Cal_RightOrWrongNum();
            }
        });

        return view;
    }

    /**
     * Writes the tapped row index to whichever table matches the question kind, keyed by the
     * question's _id.
     */
    private void UpdateTimingSimulationAnswers(int _id, int position, String TimingSimulationClass)
    {
        if (TimingSimulationClass.equals("choice"))
        {
            dbManager.UpdateChoiceTimingSimulationAnswers(_id, position);
        }
        else
        {
            dbManager.UpdateJudgeTimingSimulationAnswers(_id, position);
        }
    }

    /**
     * Redraws the option list to show whether the pick at listViewItemPosition matches
     * rightAnswersFlag. For choice questions only the picked row changes icon, to a tick when it
     * matches or a cross otherwise, and a wrong pick adds the correct letter to the result text.
     * The other rows go back to their letter icons. Example: answer "C" gives flag 2, and tapping
     * row 1 puts a cross on row 1 and ends the text with C.
     */
    private void dealWith_ListView_ItemClick(int rightAnswersFlag, int listViewItemPosition, String TimingSimulationClass)
    {
        if (TimingSimulationClass.equals("choice"))
        {
            if(rightAnswersFlag == listViewItemPosition)
            {
                switch (listViewItemPosition)
                {
                    case 0:
                    {
                        int[] choiceImages0 = {R.drawable.ic_yes_right, R.drawable.ic_choice_b_blue, R.drawable.ic_choice_c_blue, R.drawable.ic_choice_d_blue};
                        for (int i = 0; i < choiceImages0.length; i++)
                        {
                            choiceImagesPrivate[i] = choiceImages0[i];
                        }
                        TimingSimulationResult.setText("回答正确");
                    }
                    break;
                    case 1:
                    {
                        int[] choiceImages1 = {R.drawable.ic_choice_a_blue, R.drawable.ic_yes_right, R.drawable.ic_choice_c_blue, R.drawable.ic_choice_d_blue};
                        for (int i = 0; i < choiceImages1.length; i++)
                        {
                            choiceImagesPrivate[i] = choiceImages1[i];
                        }
                        TimingSimulationResult.setText("回答正确");
                    }
                    break;
                    case 2:
                    {
                        int[] choiceImages2 = {R.drawable.ic_choice_a_blue, R.drawable.ic_choice_b_blue, R.drawable.ic_yes_right, R.drawable.ic_choice_d_blue};
                        for (int i = 0; i < choiceImages2.length; i++)
                        {
                            choiceImagesPrivate[i] = choiceImages2[i];
                        }
                        TimingSimulationResult.setText("回答正确");
                    }
                    break;
                    case 3:
                    {
                        int[] choiceImages3 = {R.drawable.ic_choice_a_blue, R.drawable.ic_choice_b_blue, R.drawable.ic_choice_c_blue, R.drawable.ic_yes_right};
                        for (int i = 0; i < choiceImages3.length; i++)
                        {
                            choiceImagesPrivate[i] = choiceImages3[i];
                        }
                        TimingSimulationResult.setText("回答正确");
                    }
                    break;
                }
                // The stored option texts are reused because only the icons change.
                Load_ListView(choiceContentPrivate, choiceImagesPrivate);

            }
            else
            {
                switch (listViewItemPosition)
                {
                    case 0:
                    {
                        int[] choiceImages0 = {R.drawable.ic_wrong_no, R.drawable.ic_choice_b_blue, R.drawable.ic_choice_c_blue, R.drawable.ic_choice_d_blue};
                        for (int i = 0; i < choiceImages0.length; i++)
                        {
                            choiceImagesPrivate[i] = choiceImages0[i];
                        }
                        TimingSimulationResult.setText("回答错误，正确答案是" + rightAnswers);
                    }
                    break;
                    case 1:
                    {
                        int[] choiceImages1 = {R.drawable.ic_choice_a_blue, R.drawable.ic_wrong_no, R.drawable.ic_choice_c_blue, R.drawable.ic_choice_d_blue};
                        for (int i = 0; i < choiceImages1.length; i++)
                        {
                            choiceImagesPrivate[i] = choiceImages1[i];
                        }
                        TimingSimulationResult.setText("回答错误，正确答案是" + rightAnswers);
                    }
                    break;
                    case 2:
                    {
                        int[] choiceImages2 = {R.drawable.ic_choice_a_blue, R.drawable.ic_choice_b_blue, R.drawable.ic_wrong_no, R.drawable.ic_choice_d_blue};
                        for (int i = 0; i < choiceImages2.length; i++)
                        {
                            choiceImagesPrivate[i] = choiceImages2[i];
                        }
                        TimingSimulationResult.setText("回答错误，正确答案是" + rightAnswers);
                    }
                    break;
                    case 3:
                    {
                        int[] choiceImages3 = {R.drawable.ic_choice_a_blue, R.drawable.ic_choice_b_blue, R.drawable.ic_choice_c_blue, R.drawable.ic_wrong_no};
                        for (int i = 0; i < choiceImages3.length; i++)
                        {
                            choiceImagesPrivate[i] = choiceImages3[i];
                        }
                        TimingSimulationResult.setText("回答错误，正确答案是" + rightAnswers);
                    }
                    break;
                }
                Load_ListView(choiceContentPrivate, choiceImagesPrivate);
            }
        }
        else
        {
            // For true/false the two rows are fixed and the flag decides which one is right. A
            // wrong pick shows the stored explanation text instead of the answer code.
            switch (listViewItemPosition)
            {
                case 0:
                {
                    if (rightAnswersFlag == 1)
                    {
                        int[] choiceImages1 = {R.drawable.ic_wrong_no, R.drawable.ic_choice_b_blue};
                        for (int i = 0; i < choiceImages1.length; i++)
                        {
                            judgeImagesPrivate[i] = choiceImages1[i];
                        }
                        TimingSimulationResult.setText(RightAnswers_judge);
                    }
                    else if (rightAnswersFlag == 0)
                    {
                        int[] choiceImages1 = {R.drawable.ic_yes_right, R.drawable.ic_choice_b_blue};
                        for (int i = 0; i < choiceImages1.length; i++)
                        {
                            judgeImagesPrivate[i] = choiceImages1[i];
                        }
                        TimingSimulationResult.setText("回答正确");
                    }
                }
                break;

                case 1:
                {
                    if (rightAnswersFlag == 1)
                    {
                        int[] choiceImages1 = {R.drawable.ic_choice_a_blue, R.drawable.ic_yes_right};
                        for (int i = 0; i < choiceImages1.length; i++)
                        {
                            judgeImagesPrivate[i] = choiceImages1[i];
                        }
                        TimingSimulationResult.setText("回答正确");
                    }
                    else if (rightAnswersFlag == 0)
                    {
                        int[] choiceImages1 = {R.drawable.ic_choice_a_blue, R.drawable.ic_wrong_no};
                        for (int i = 0; i < choiceImages1.length; i++)
                        {
                            judgeImagesPrivate[i] = choiceImages1[i];
                        }
                        TimingSimulationResult.setText(RightAnswers_judge);
                    }
                }
                break;
            }

            // Reloads even when the position or flag matched no case, which just redraws the
            // previous icons unchanged.
            Load_ListView(judgeContentPrivate, judgeImagesPrivate);

        }
    }

    /**
     * Maps the stored answer to the 0-based correct row. For choice questions, letters A to D give
     * 0 to 3. For true/false, "2" gives row 0 and "1" gives row 1. Any other value leaves
     * rightAnswersFlag as it was, which is 0 on a fresh fragment.
     */
    private void ConVert_rightAnswers(String classStr, String rightAnswers)
    {
        if (classStr.equals("choice"))
        {
            switch (rightAnswers)
            {
                case "A":
                    rightAnswersFlag = 0;
                    break;

                case "B":
                    rightAnswersFlag = 1;
                    break;

                case "C":
                    rightAnswersFlag = 2;
                    break;

                case "D":
                    rightAnswersFlag = 3;
                    break;
            }
        }
        else
        {
            switch (rightAnswers)
            {
                case "1":
                    rightAnswersFlag = 1;
                    break;

                case "2":
                    rightAnswersFlag = 0;
                    break;
            }
        }


    }

    /**
     * Builds one map per option holding an icon and a text, binds the maps through choice_item
     * rows, then resizes the list. The row count comes from choiceContent, so choiceImages needs
     * at least as many entries.
     */
    private void Load_ListView(String[] choiceContent, int[] choiceImages)
    {
        List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();
                /*获取数据，此处用for循环方便*/
        for (int i = 0; i < choiceContent.length; i++)
        {
            Map<String, Object> listem = new HashMap<String, Object>();
            listem.put("choiceItemImage", choiceImages[i]);
            listem.put("choiceItemContent", choiceContent[i]);
            listems.add(listem);
        }
                /*建立SimpleAdapter适配器，需要传入以下参数：上下文(Context)，数据(List<Map<String, Object>>)，布局ID(int)，
                *Map中的键(由此可看出数据、关键字名以值的形式存储),相应的控件ID(int[])(这里的值是ID,不能是任何类型的),数量一定要一致*/
        SimpleAdapter simplead = new SimpleAdapter(getContext(), listems, R.layout.choice_item, new String[]{"choiceItemImage", "choiceItemContent"}, new int[]{R.id.choiceItemImage, R.id.choiceItemContent});
        TimingSimulationListView.setAdapter(simplead);

        //设置ListView的高度
        setListViewHeightBasedOnChildren(TimingSimulationListView);
    }

    /**
     * Reads the id list and subscript under the keys for the active kind. The subscript is stored
     * as a string and parsed through a double, so "3" and "3.0" both give 3.
     */
    private void read_RandomArarry()
    {
        SharedPreferences TimingSimulation_RandomArarry = getActivity().getSharedPreferences("fluidTestingLocaldata", Context.MODE_PRIVATE);
        if (TimingSimulationClass.equals("choice"))
        {
            ArrayStr = TimingSimulation_RandomArarry.getString("initchoiceRandomArarry", "");
            ArraySubscript = (int)Double.parseDouble(TimingSimulation_RandomArarry.getString("initchoiceRandomArarrySubscript", ""));
        }
        else
        {
            ArrayStr = TimingSimulation_RandomArarry.getString("initjudgeRandomArarry", "");
            ArraySubscript = (int)Double.parseDouble(TimingSimulation_RandomArarry.getString("initjudgeRandomArarrySubscript", ""));
        }
    }

    /**
     * Reads the active question kind. A missing key yields an empty string, which the callers
     * treat as the true/false kind.
     */
    private void read_TimingSimulationClass()
    {
        SharedPreferences TimingSimulationClass_Arraysubscript = getActivity().getSharedPreferences("fluidTestingLocaldata", Context.MODE_PRIVATE);
        TimingSimulationClass = TimingSimulationClass_Arraysubscript.getString("TimingSimulationClass", "");
    }

    /**
     * Sets the list height to the sum of every row's measured height plus the dividers between
     * rows, so all options show at once. Example: four rows of 120 px with a 2 px divider give 480
     * + 2*3 = 486 px.
     */
    private void setListViewHeightBasedOnChildren(ListView listView)
    {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
        {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++)
        { // listAdapter.getCount()返回数据项的数目
            // Each row view is built fresh with no recycled view and measured with spec 0, which
            // is MeasureSpec.UNSPECIFIED, so it reports its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount()-1);
        listView.setLayoutParams(params);
    }
}
