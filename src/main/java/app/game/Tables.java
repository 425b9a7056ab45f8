/*
 * Immutable holder of a stage table and result tables, either of which may be null, with equality
 * and hashing based on both values.
 */
package app.game;

import java.io.Serializable;

import ru.vellanix.apps.khl.model.ResultTables;
import ru.vellanix.apps.khl.model.StageTable;

public final class Tables implements Serializable {

    private final StageTable stageTable;

    private final ResultTables resultTables;


    public Tables(final StageTable stageTable, final ResultTables resultTables) {
        this.stageTable = stageTable;
        this.resultTables = resultTables;
    }

    public ResultTables getResultTables() {
        return resultTables;
    }

    public StageTable getStageTable() {
        return stageTable;
    }

    @Override
    public boolean equals(final Object another) {
        if (another == this) {
            return true;
        } else if (!(another instanceof Tables)) {
            return false;
        } else {
            final Tables o = (Tables) another;
            // Each field is compared null-safely: two nulls are equal, a null and a non-null value
            // differ, and otherwise equals decides.
            if (this.getStageTable() == null ? o.getStageTable() != null : !this.getStageTable().equals(o.getStageTable())) {
                return false;
            } else {
                if (this.getResultTables() == null ? o.getResultTables() != null : !this.getResultTables().equals(o.getResultTables())) {
                    return false;
                }
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = 1;
        StageTable stageTable = this.getStageTable();
        // A null field contributes 43, so when both fields are null the hash is (1*59+43)*59+43 =
        // 6061. Equal objects give equal hashes because the same two fields feed both equals and
        // hashCode.
        result = result * 59 + (stageTable == null ? 43 : stageTable.hashCode());
        ResultTables resultTables = this.getResultTables();
        result = result * 59 + (resultTables == null ? 43 : resultTables.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "Tables(" +
                "stageTable=" + this.getStageTable() +
                ", resultTables=" + this.getResultTables() +
                ")";
    }
}
