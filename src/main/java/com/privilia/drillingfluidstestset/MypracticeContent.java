/*
 * Shows one practice question, either multiple choice or true/false, and marks the option the user
 * picks as right or wrong. onCreateView first reads the question type, the space-separated id list
 * and the 1-based position from shared preferences. It then loads that row from xuanzedata or
 * panduandata and turns the stored correct answer into a list position in rightAnswersFlag before
 * filling the list. If the row already holds a saved pick, the marking is replayed and the list is
 * locked. Otherwise the first click marks the pick, saves it through DBManager, locks the list and
 * asks the host activity to recount its totals.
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

public class MypracticeContent extends Fragment {

    /**
     * Created in onCreateView, so every query in this class needs the view to have been created
     * first.
     */
    private DBManager dbManager;
    private String SQL_str;
    /**
     * Row id of the shown question, taken from MyPracticeClassArrayStr at position
     * MyPracticeClassArraysubscript.
     */
    private int _id;

    /**
     * Only the exact value "choice" selects the choice table; any other value, including an empty
     * one, takes the true/false branch everywhere.
     */
    private String MyPracticeClass;
    private TextView MyPracticeContentTitle=null;
    private ListView MyPracticeContentListView=null;
    private TextView MyPracticeContentResult=null;

    private int MyPracticeClassNum=0;
    /**
     * Space-separated question ids, e.g. "12 7 30"; with subscript 2 the question shown is id 7.
     */
    private String MyPracticeClassArrayStr="";
    private String MyPracticeClassArraysubscriptStr="";
    private int MyPracticeClassArraysubscript=0;
    /**
     * Number of ids in that list, counted by splitting on single spaces.
     */
    private int MyPracticeNum=0;
    private String rightAnswers="";
    /**
     * 0-based list position of the correct option. It keeps its previous value when the stored
     * answer matches no case in ConVert_rightAnswers.
     */
    private int rightAnswersFlag=0;
    /**
     * Filled only by Cal_RightOrWrongNum.
     */
    private int RightNum,WrongNum;
    /**
     * Holds the four option texts so that marking an answer can rebuild the list without querying
     * the row again.
     */
    private String[] choiceContentPrivate={"","","",""};
    /**
     * Current icon per option, overwritten in place each time an answer is marked.
     */
    private int[] choiceImagesPrivate={R.drawable.ic_choice_a_blue,R.drawable.ic_choice_b_blue,R.drawable.ic_choice_c_blue,R.drawable.ic_choice_d_blue};
    /**
     * Fixed true/false rows: position 0 is the first label and position 1 the second.
     */
    private String[] judgeContentPrivate={"正确","错误"};
    private int[] judgeImagesPrivate={R.drawable.ic_choice_a_blue,R.drawable.ic_choice_b_blue};

    public MypracticeContent() {
        // Required empty public constructor
        _id=0;
        RightNum=0;
        WrongNum=0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mypracticecentent, container, false);

        // Must run before the split below, because it fills MyPracticeClassArrayStr and the
        // subscript.
        Read_MyPracticeClass();
        dbManager = new DBManager(getContext());
        MyPracticeContentTitle = (TextView) view.findViewById(R.id.MyPracticeContentTitle);
        MyPracticeContentListView = (ListView) view.findViewById(R.id.MyPracticeContentListView);
        MyPracticeContentResult = (TextView) view.findViewById(R.id.MyPracticeContentResult);

        String[] MyPracticeStr = MyPracticeClassArrayStr.split(" ");
        // The subscript is 1-based, hence the minus one. Parsing through double accepts both "7"
        // and "7.0".
        _id= (int) Double.parseDouble(MyPracticeStr[MyPracticeClassArraysubscript-1]);
        Cursor mycursor;
        if(MyPracticeClass.equals("choice")){
            SQL_str="select * from xuanzedata where _id='"+_id+"'";
            mycursor=dbManager.query(SQL_str,null);
            int rscount=mycursor.getCount();
            mycursor.moveToFirst();
            // Column 6 holds the correct letter A to D, which ConVert_rightAnswers maps to
            // positions 0 to 3.
            rightAnswers=mycursor.getString(6);
            ConVert_rightAnswers("choice",rightAnswers);
            if(rscount!=0){
                MyPracticeContentTitle.setText("选择题" + MyPracticeClassArraysubscript+"："+
                        mycursor.getString(1));
                // Columns 2 to 5 are options A to D, in list positions 0 to 3.
                String[] choiceContent={mycursor.getString(2),mycursor.getString(3), mycursor.getString(4),mycursor.getString(5)};
                for (int i=0;i<choiceContent.length;i++){
                    choiceContentPrivate[i]=choiceContent[i];
                }
                Load_ListView(choiceContent,new int[]{R.drawable.ic_choice_a_blue,R.drawable.ic_choice_b_blue,R.drawable.ic_choice_c_blue,R.drawable.ic_choice_d_blue});
                // "4" marks a question that has not been answered yet
                if(!mycursor.getString(11).equals("4")) {
                    // Column 11 stores the saved pick as a list position. Replaying it restores
                    // the marks, and disabling the list stops a second answer.
                    dealWith_ListView_ItemClick(rightAnswersFlag,(int)Double.parseDouble(mycursor.getString(11)),MyPracticeClass);
                    MyPracticeContentListView.setEnabled(false);
                }
            } else {
                Toast.makeText(getContext(), "数据错误", Toast.LENGTH_SHORT).show();
            }
        } else {
            // The true/false table keeps the correct answer in column 2 ("1" or "2") and the saved
            // pick in column 8.
            SQL_str="select * from panduandata where _id='"+_id+"'";
            mycursor=dbManager.query(SQL_str,null);
            int rscount=mycursor.getCount();
            mycursor.moveToFirst();
            // The answer is read before rscount is checked, so moveToFirst must have found a row.
            rightAnswers=mycursor.getString(2);
            ConVert_rightAnswers("judge",rightAnswers);
            if(rscount==0){
                Toast.makeText(getContext(), "数据错误", Toast.LENGTH_SHORT).show();
            }else{
                MyPracticeContentTitle.setText("判断题" + MyPracticeClassArraysubscript+"："+
                        mycursor.getString(1));
                Load_ListView(judgeContentPrivate,judgeImagesPrivate);
                if(!mycursor.getString(8).equals("4")) {
                    dealWith_ListView_ItemClick(rightAnswersFlag,(int)Double.parseDouble(mycursor.getString(8)),MyPracticeClass);
                    MyPracticeContentListView.setEnabled(false);
                }
            }
        }
        // Closes the cursor from whichever branch ran.
        mycursor.close();

        // The order matters: mark the pick, save it, lock the list, then recount in the parent so
        // the totals include this answer.
        MyPracticeContentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dealWith_ListView_ItemClick(rightAnswersFlag,position,MyPracticeClass);
                UpdateMyPracticeAnswers(_id,position,MyPracticeClass);
                MyPracticeContentListView.setEnabled(false);
                // The host activity must be mypractice, or this cast throws ClassCastException.
                mypractice myparent=(mypractice)getActivity();
                myparent.Cal_RightOrWrongNum();
            }
        });

        return view;
    }

    /**
     * Branches on the field MyPracticeClass, not on the parameter. The position stored here is the
     * value later read back from column 11 or column 8.
     */
    private void UpdateMyPracticeAnswers(int _id, int position, String myPracticeClass) {
        if (MyPracticeClass.equals("choice")) {
            dbManager.UpdateChoiceMyPracticeAnswers(_id, position);
        } else {
            dbManager.UpdateJudgeMyPracticeAnswers(_id, position);
        }
    }

    /**
     * Works from the fields rightAnswersFlag and MyPracticeClass; the rightFlag and practiceClass
     * parameters are not read. The picked row gets a tick if it equals the correct position and a
     * cross otherwise, every other row gets its letter icon back, and the result text is set.
     * Example: correct answer C (flag 2) and pick 1 gives icons a, cross, c, d and the
     * wrong-answer text. A position outside 0 to 3 changes nothing but still redraws.
     */
    private void dealWith_ListView_ItemClick(int rightFlag, int listViewItemPosition, String practiceClass){
        if(MyPracticeClass.equals("choice")){
            if(rightAnswersFlag==listViewItemPosition){
                switch (listViewItemPosition){
                    case 0:
                        int[] choiceImages0={R.drawable.ic_yes_right,R.drawable.ic_choice_b_blue,R.drawable.ic_choice_c_blue,R.drawable.ic_choice_d_blue};
                        for(int i=0;i<choiceImages0.length;i++){
                            choiceImagesPrivate[i]=choiceImages0[i];
                        }
                        MyPracticeContentResult.setText("回答正确");
                        break;
                    case 1:
                        int[] choiceImages1={R.drawable.ic_choice_a_blue,R.drawable.ic_yes_right,R.drawable.ic_choice_c_blue,R.drawable.ic_choice_d_blue};
                        for(int i=0;i<choiceImages1.length;i++){
                            choiceImagesPrivate[i]=choiceImages1[i];
                        }
                        MyPracticeContentResult.setText("回答正确");
                        break;
                    case 2:
                        int[] choiceImages2={R.drawable.ic_choice_a_blue,R.drawable.ic_choice_b_blue,R.drawable.ic_yes_right,R.drawable.ic_choice_d_blue};
                        for(int i=0;i<choiceImages2.length;i++){
                            choiceImagesPrivate[i]=choiceImages2[i];
                        }
                        MyPracticeContentResult.setText("回答正确");
                        break;
                    case 3:
                        int[] choiceImages3={R.drawable.ic_choice_a_blue,R.drawable.ic_choice_b_blue,R.drawable.ic_choice_c_blue,R.drawable.ic_yes_right};
                        for(int i=0;i<choiceImages3.length;i++){
                            choiceImagesPrivate[i]=choiceImages3[i];
                        }
                        MyPracticeContentResult.setText("回答正确");
                        break;
                }
                // Redraws with the updated icons, since SimpleAdapter copies the values into a
                // fresh list of maps on every call.
                Load_ListView(choiceContentPrivate,choiceImagesPrivate);
            } else {
                // On a wrong pick only the chosen row is crossed; the correct option is not
                // highlighted.
                switch (listViewItemPosition){
                    case 0:
                        int[] choiceImages0={R.drawable.ic_wrong_no,R.drawable.ic_choice_b_blue,R.drawable.ic_choice_c_blue,R.drawable.ic_choice_d_blue};
                        for(int i=0;i<choiceImages0.length;i++){
                            choiceImagesPrivate[i]=choiceImages0[i];
                        }
                        MyPracticeContentResult.setText("回答错误");
                        break;
                    case 1:
                        int[] choiceImages1={R.drawable.ic_choice_a_blue,R.drawable.ic_wrong_no,R.drawable.ic_choice_c_blue,R.drawable.ic_choice_d_blue};
                        for(int i=0;i<choiceImages1.length;i++){
                            choiceImagesPrivate[i]=choiceImages1[i];
                        }
                        MyPracticeContentResult.setText("回答错误");
                        break;
                    case 2:
                        int[] choiceImages2={R.drawable.ic_choice_a_blue,R.drawable.ic_choice_b_blue,R.drawable.ic_wrong_no,R.drawable.ic_choice_d_blue};
                        for(int i=0;i<choiceImages2.length;i++){
                            choiceImagesPrivate[i]=choiceImages2[i];
                        }
                        MyPracticeContentResult.setText("回答错误");
                        break;
                    case 3:
                        int[] choiceImages3={R.drawable.ic_choice_a_blue,R.drawable.ic_choice_b_blue,R.drawable.ic_choice_c_blue,R.drawable.ic_wrong_no};
                        for(int i=0;i<choiceImages3.length;i++){
                            choiceImagesPrivate[i]=choiceImages3[i];
                        }
                        MyPracticeContentResult.setText("回答错误");
                        break;
                }
                Load_ListView(choiceContentPrivate,choiceImagesPrivate);
            }
        } else {
            // Marks the picked row against the flag. A flag of 0 means the first row is correct
            // and a flag of 1 the second. Example: flag 1 and position 0 crosses the first row.
            switch (listViewItemPosition){
                case 0:
                    if(rightAnswersFlag==1) {
                        int[] choiceImages1={R.drawable.ic_wrong_no,R.drawable.ic_choice_b_blue};
                        for(int i=0;i<choiceImages1.length;i++){
                            judgeImagesPrivate[i]=choiceImages1[i];
                        }
                        MyPracticeContentResult.setText("回答错误");
                    } else if(rightAnswersFlag==0){
                        int[] choiceImages1={R.drawable.ic_yes_right,R.drawable.ic_choice_b_blue};
                        for(int i=0;i<choiceImages1.length;i++){
                            judgeImagesPrivate[i]=choiceImages1[i];
                        }
                        MyPracticeContentResult.setText("回答正确");
                    }
                    break;
                case 1:
                    if(rightAnswersFlag==1) {
                        int[] choiceImages1={R.drawable.ic_choice_a_blue,R.drawable.ic_yes_right};
                        for(int i=0;i<choiceImages1.length;i++){
                            judgeImagesPrivate[i]=choiceImages1[i];
                        }
                        MyPracticeContentResult.setText("回答正确");
                    } else if(rightAnswersFlag==0){
                        int[] choiceImages1={R.drawable.ic_choice_a_blue,R.drawable.ic_wrong_no};
                        for(int i=0;i<choiceImages1.length;i++){
                            judgeImagesPrivate[i]=choiceImages1[i];
                        }
                        MyPracticeContentResult.setText("回答错误");
                    }
                    break;
            }
            Load_ListView(judgeContentPrivate,judgeImagesPrivate);
        }
    }


    /**
     * Counts wrong answers as rows whose flag column equals 1, and answered rows as those whose
     * saved pick is not 4; right is answered minus wrong. Example: 10 answered and 3 wrong gives
     * RightNum 7.
     */
    private void Cal_RightOrWrongNum() {
        if(MyPracticeClass.equals("choice")) {
            SQL_str="select * from xuanzedata where choice8=1";
            Cursor mycursor=dbManager.query(SQL_str,null);
            WrongNum=mycursor.getCount();
            SQL_str="select * from xuanzedata where choice9!=4";
            Cursor mycursor1=dbManager.query(SQL_str,null);
            RightNum=mycursor1.getCount()-WrongNum;
            mycursor1.close();
        } else {
            SQL_str="select * from panduandata where judge5=1";
            Cursor mycursor=dbManager.query(SQL_str,null);
            WrongNum=mycursor.getCount();
            SQL_str="select * from panduandata where judge6!=4";
            Cursor mycursor1=dbManager.query(SQL_str,null);
            RightNum=mycursor1.getCount()-WrongNum;
            mycursor1.close();
        }
    }

    /**
     * Builds one map per option, keyed to the image and text ids in choice_item. choiceImages
     * needs at least as many entries as choiceContent, or the loop goes out of bounds. The list is
     * then resized to show every row.
     */
    private void Load_ListView(String[] choiceContent, int[] choiceImages) {
        List<Map<String,Object>> listems= new ArrayList<Map<String,Object>>();
        for(int i=0;i<choiceContent.length;i++){
            Map<String,Object> listem=new HashMap<String,Object>();
            listem.put("choiceItemImage",choiceImages[i]);
            listem.put("choiceItemContent",choiceContent[i]);
            listems.add(listem);
        }
        SimpleAdapter simplead=new SimpleAdapter(getContext(),listems,R.layout.choice_item,new String[]{"choiceItemImage","choiceItemContent"},new int[]{R.id.choiceItemImage,R.id.choiceItemContent});
        MyPracticeContentListView.setAdapter(simplead);
        setListViewHeightBasedOnChildren(MyPracticeContentListView);
    }

    /**
     * Switches on the field rightAnswers, not on the answer parameter. For true/false, "1" maps to
     * position 1 and "2" to position 0. Any other value leaves rightAnswersFlag unchanged.
     */
    private void ConVert_rightAnswers(String classStr,String answer) {
        if(classStr.equals("choice")) {
            switch (rightAnswers){
                case "A":
                    rightAnswersFlag=0;
                    break;
                case "B":
                    rightAnswersFlag=1;
                    break;
                case "C":
                    rightAnswersFlag=2;
                    break;
                case "D":
                    rightAnswersFlag=3;
                    break;
            }
        } else {
            switch (rightAnswers){
                case "1":
                    rightAnswersFlag=1;
                    break;
                case "2":
                    rightAnswersFlag=0;
                    break;
            }
        }
    }

    /**
     * Numbers are stored as strings and parsed through double, so "3" and "3.0" both give 3. A
     * missing key yields "", which makes parseDouble throw NumberFormatException.
     */
    private void Read_MyPracticeClass() {
        SharedPreferences readMyPracticeClass= this.getActivity().getSharedPreferences("fluidTestingLocaldata", Context.MODE_PRIVATE);
        MyPracticeClassNum=(int) Double.parseDouble(readMyPracticeClass.getString("MyPracticeClassNum", ""));
        MyPracticeClass=readMyPracticeClass.getString("MyPracticeClass", "");
        MyPracticeClassArrayStr=readMyPracticeClass.getString("MyPracticeClassArrayStr", "");
        String[] MyPracticeStr = MyPracticeClassArrayStr.split(" ");
        MyPracticeNum=MyPracticeStr.length;
        MyPracticeClassArraysubscriptStr=readMyPracticeClass.getString("MyPracticeClassArraysubscriptStr", "");
        MyPracticeClassArraysubscript=(int) Double.parseDouble(MyPracticeClassArraysubscriptStr);
    }

    /**
     * Measures each row with unspecified size limits and sets the ListView height to the sum of
     * the rows plus the dividers. Example: four rows of 120 px with a 2 px divider give 480 + 3 ×
     * 2 = 486.
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
        {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++)
        { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The dividers fall only between rows, so there are count minus one of them.
        params.height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
