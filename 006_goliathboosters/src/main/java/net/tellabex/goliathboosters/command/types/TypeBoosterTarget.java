/*
 * Command argument type for BoosterTarget, held as one shared instance; MassiveCore's TypeEnum
 * supplies the parsing and tab completion once the private constructor hands it the enum class.
 */
package net.tellabex.goliathboosters.command.types;

import com.massivecraft.massivecore.command.type.enumeration.TypeEnum;

import net.tellabex.goliathboosters.objects.BoosterTarget;

public class TypeBoosterTarget extends TypeEnum<BoosterTarget> {

    //----------------------------------------------//
    // Instance
    //----------------------------------------------//

    private static final TypeBoosterTarget instance = new TypeBoosterTarget();

    public static TypeBoosterTarget get() {
        return instance;
    }

    //----------------------------------------------//
    // Constructor
    //----------------------------------------------//

    private TypeBoosterTarget() {
        super(BoosterTarget.class);
    }

}
